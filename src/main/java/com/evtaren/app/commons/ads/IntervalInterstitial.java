/*
 * Throttles interstitials. show compares the current time with the stored time of the last one and
 * either runs the caller's runnable at once, or records the time and hands the runnable to
 * AdsHelper.showInterstitial, which runs it after the ad.
 */
package com.evtaren.app.commons.ads;

import android.app.Activity;

import com.evtaren.app.commons.AbstractPreferences;

/**
 * Shows an interstitial at most once per interval; the time of the last one is kept in the
 * preferences, so the interval holds across starts of the app.
 */
public class IntervalInterstitial {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static final long INTERVAL_MILLIS = 5 * 60 * 1000L;

    public final Activity activity;
    public final AbstractPreferences preferences;
    public final boolean enabled;

    /**
     * @param enabled false: no interstitial is ever shown.
     */
    public IntervalInterstitial(Activity activity, AbstractPreferences preferences, boolean enabled) {
        this.activity = activity;
        this.preferences = preferences;
        this.enabled = enabled;
    }

    public boolean isDue(long now) {
        // With no stored time the default 0 makes the gap the whole clock value, so the first call
        // is due; e.g. last 1000000 and now 1250000 give 250000 < 300000, so it is not due.
        return enabled && now - preferences.getLastInterstitialShown() >= INTERVAL_MILLIS;
    }

    /**
     * Runs the runnable after the interstitial closes when one is due, else at once.
     */
    public void show(Runnable runnable) {
        long now = System.currentTimeMillis();
        if (!isDue(now)) {
            runnable.run();
            return;
        }
        // The time is saved before the ad loads, so a failed load also starts a new interval.
        preferences.setLastInterstitialShown(now);
        AdsHelper.showInterstitial(activity, runnable);
    }
}
