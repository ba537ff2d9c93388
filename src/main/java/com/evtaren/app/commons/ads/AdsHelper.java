/*
 * Keeps one activity's ad choices and acts on them. init2 loads the banner into a
 * BannerAdsContainer and stores the interstitial unit id; showAdsBeforeExit then picks an
 * interstitial, the exit dialog or an immediate finish; onPause and onDestroy pass the lifecycle
 * to the banner's AdView. The interstitial id is static, so showInterstitial, which
 * IntervalInterstitial also calls, uses whatever the latest init2 stored. initAppUnit hands the
 * context to MobileAds.initialize.
 */
package com.evtaren.app.commons.ads;

import android.app.Activity;
import android.content.Context;

import com.evtaren.app.commons.AbstractPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * The ads of one screen: its banner, and what is shown when the user leaves.
 */
public class AdsHelper {
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Set by init2; the interstitials of the app use it.
     */
    public static String interstitialAdUnitId;

    public final Activity activity;
    public final boolean bannerEnabled;
    public final boolean exitInterstitialEnabled;
    public final AdmobExitDialog exitDialog;
    /**
     * Null until init2 runs with the banner enabled; onPause and onDestroy check for null, so they
     * do nothing for a screen without a banner.
     */
    public BannerAdsContainer bannerContainer;

    public AdsHelper(Activity activity, boolean bannerEnabled, boolean exitInterstitialEnabled, AdmobExitDialog exitDialog) {
        this.activity = activity;
        this.bannerEnabled = bannerEnabled;
        this.exitInterstitialEnabled = exitInterstitialEnabled;
        this.exitDialog = exitDialog;
    }

    public static void initAppUnit(Context context) {
        MobileAds.initialize(context);
    }

    public static AdRequest createAdRequest(Context context) {
        // A plain request with no targeting or extras, built anew for each ad.
        return new AdRequest.Builder().build();
    }

    /**
     * @param bannerEnabled           false: no banner.
     * @param exitInterstitialEnabled false: no interstitial on leaving; the exit dialog, if any, asks instead.
     */
    public static AdsHelper create(Activity activity, AbstractPreferences preferences, boolean bannerEnabled,
                                   boolean exitInterstitialEnabled, AdmobExitDialog exitDialog) {
        return new AdsHelper(activity, bannerEnabled, exitInterstitialEnabled, exitDialog);
    }

    public void init2(BannerAdsContainer container, String interstitialUnitId) {
        // Stored even when the banner is off, because exit and interval interstitials need the id
        // whether or not a banner exists.
        interstitialAdUnitId = interstitialUnitId;
        if (bannerEnabled) {
            bannerContainer = container;
            // The container is kept only in this branch, so with the banner disabled
            // bannerContainer stays null.
            container.loadBanner(BANNER_AD_UNIT_ID, createAdRequest(activity));
        }
    }

    /**
     * Loads and shows an interstitial; afterwards runs once it is closed, or at once if none loads.
     */
    public static void showInterstitial(Activity activity, Runnable afterwards) {
        // A new InterstitialAd per call; the listener captures it so onAdLoaded shows the very ad
        // that loaded.
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it arrives, however long the load took, and
                // afterwards then waits for onAdClosed.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // On a failed load nothing is shown, so afterwards runs here instead of waiting
                // for a close.
                afterwards.run();
            }

            @Override
            public void onAdClosed() {
                afterwards.run();
            }
        });
        interstitialAd.loadAd(createAdRequest(activity));
    }

    public void showAdsBeforeExit() {
        if (exitInterstitialEnabled) {
            // activity::finish runs once the interstitial closes or fails to load, so the user
            // leaves only after the ad.
            showInterstitial(activity, activity::finish);
        } else if (exitDialog != null) {
            exitDialog.show();
        } else {
            activity.finish();
        }
    }

    public void onPause() {
        if (bannerContainer != null) {
            // Only the banner's AdView is paused and destroyed here; the exit dialog's ad and the
            // interstitials are not tracked by this object.
            bannerContainer.adView.pause();
        }
    }

    public void onDestroy() {
        if (bannerContainer != null) {
            bannerContainer.adView.destroy();
        }
    }
}
