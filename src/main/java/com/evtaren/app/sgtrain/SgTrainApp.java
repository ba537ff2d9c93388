/*
 * Application entry point that sets up app-wide services once per process before any activity
 * starts: database, preferences, Volley, the ad unit, a default cookie handler and a shared
 * Firebase Analytics instance.
 */
package com.evtaren.app.sgtrain;

import android.app.Application;

import com.android.volley.VolleyLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evtaren.app.commons.ads.AdsHelper;
import com.evtaren.app.sgtrain.util.DatabaseHelper;
import com.evtaren.app.sgtrain.util.MyVolley;

import java.net.CookieHandler;
import java.net.CookieManager;

public final class SgTrainApp extends Application {

    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHelper.init(this);
        // Must run before any activity calls SgTrainPreferences.get, which returns this instance.
        SgTrainPreferences.init(this);
        VolleyLog.DEBUG = false;
        MyVolley.init(this);
        AdsHelper.initAppUnit(this);
        // Installs a CookieManager as the default CookieHandler, which HTTP stacks built on
        // java.net use to store and send cookies.
        CookieHandler.setDefault(new CookieManager());
        SgTrainApp.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
