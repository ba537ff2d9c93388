/*
 * Dialog-themed screen with two buttons that open external first-and-last-train pages through
 * AppHelper.gotoWebsite. It also builds a medium-rectangle banner ad in code and requests it while
 * the screen is created. When the ad loads, its listener centers the ad in a container and makes
 * that container visible. The ad view is destroyed together with the activity.
 */
package com.evtaren.app.sgtrain;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.ads.AdsHelper;

public class FirstLastTrainActivity extends AppCompatActivity {
    public final static String TAG = FirstLastTrainActivity.class.getSimpleName();

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is applied when the window and content
        // view are created.
        setTheme(R.style.Theme_Light_Dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_last_train_activity);
        initAds();
        findViewById(R.id.smrt).setOnClickListener(this::openSmrtPage);
        findViewById(R.id.sbs).setOnClickListener(this::openSbsPage);
    }

    private void openSmrtPage(View view) {
        AppHelper.gotoWebsite(this, "http://journey.smrt.com.sg/journey/station_info/city-hall/first-and-last-train/");
    }

    private void openSbsPage(View view) {
        AppHelper.gotoWebsite(this, "https://www.sbstransit.com.sg/transport/trpt_nel_1st.aspx");
    }

    public final void initAds() {
        // The AdView is made in code rather than in the layout, so it only joins the view tree
        // after it has loaded.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                RelativeLayout rl = findViewById(R.id.ads_container2);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // onAdLoaded can fire again on a later refresh, and adding a view that already has
                // a parent throws IllegalStateException, so the view is added only the first time.
                if(adView.getParent() == null) {
                    rl.addView(adView, layoutParams);
                }
                // The container is made visible only after an ad has loaded, so until then nothing
                // is shown in its place.
                rl.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdOpened() {
            }
        };
        adView.setAdListener(adListener);
        // Any failure while building or loading the request is logged and swallowed, so the screen
        // still opens without an ad.
        try {
            AdRequest request = AdsHelper.createAdRequest(this);
            adView.loadAd(request);
        } catch (Throwable e) {
            Log.e(TAG, "error: ", e);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the resources held by the ad view; adView is always set here because onCreate
        // calls initAds.
        adView.destroy();
        super.onDestroy();
    }

}
