/*
 * Static shortcuts for an activity: post work to the main thread, find a view, start another
 * screen, open a URL or the store search, and show the privacy statement in a simple dialog.
 */
package com.evtaren.app.commons;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AppHelper {
    /**
     * The app store's page of the maker's apps.
     */
    public static final String MY_APPS_URL = "market://search?q=pub:Evtaren";

    /**
     * Posts the runnable to the main thread, so it runs after the current lifecycle call returns.
     */
    public static void runOnMainThread(Activity activity, Runnable runnable) {
        // A new Handler on the activity's main looper; post queues the runnable behind pending
        // messages instead of running it now, even when the caller is already on the main thread.
        new Handler(activity.getMainLooper()).post(runnable);
    }

    public static View findById(View view, int id) {
        return view.findViewById(id);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void gotoWebsite(Activity activity, String url) {
        // ACTION_VIEW lets the system choose the app for the URL's scheme; when no app handles it,
        // startActivity throws ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void gotoMyApps(Activity activity) {
        gotoWebsite(activity, MY_APPS_URL);
    }

    public static void showPrivacyStatement(Activity activity) {
        // The OK button has a null listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_statement)
                .setMessage(R.string.privacy_statement_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
