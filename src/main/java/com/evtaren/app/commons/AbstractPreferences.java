/*
 * Holds the app's default shared preferences and keeps one value in them, the time of the last
 * interstitial, as a long under its own key. The class is abstract, so an app uses it through a
 * subclass, and the subclass shares the same public preferences object.
 */
package com.evtaren.app.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, with what the shared library keeps in them.
 */
public abstract class AbstractPreferences {
    public static final String LAST_INTERSTITIAL_SHOWN = "lastInterstitialShown";

    public final SharedPreferences preferences;

    public AbstractPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return when the last interstitial was shown, in milliseconds since the epoch; 0 if never.
     */
    public long getLastInterstitialShown() {
        return preferences.getLong(LAST_INTERSTITIAL_SHOWN, 0);
    }

    public void setLastInterstitialShown(long time) {
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure, so a read right after already sees the new time.
        preferences.edit().putLong(LAST_INTERSTITIAL_SHOWN, time).apply();
    }
}
