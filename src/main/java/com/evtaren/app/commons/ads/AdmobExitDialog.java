/*
 * Builds an exit confirmation dialog whose positive button finishes the activity, with a
 * medium-rectangle ad as its body when asked. create builds the dialog and starts the ad's load,
 * and show only displays it, so the ad can load before the user asks to leave.
 */
package com.evtaren.app.commons.ads;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evtaren.app.commons.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Asks whether to leave the app, with an ad in the dialog.
 */
public class AdmobExitDialog {
    public final AlertDialog dialog;

    public AdmobExitDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param showAd false: the dialog has no ad.
     */
    public static AdmobExitDialog create(Activity activity, boolean showAd, String adUnitId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.stay, null);
        if (showAd) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.loadAd(AdsHelper.createAdRequest(activity));
            builder.setView(adView);
        }
        return new AdmobExitDialog(builder.create());
    }

    public void show() {
        dialog.show();
    }
}
