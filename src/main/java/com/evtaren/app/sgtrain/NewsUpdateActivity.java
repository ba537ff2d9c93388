/*
 * Dialog-themed screen whose two buttons open the transit operators' Twitter pages through
 * AppHelper.gotoWebsite. It builds and requests a medium-rectangle ad in code and shows it,
 * centered in a container, once it loads. The ad view is destroyed when the activity is destroyed.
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
import com.google.android.gms.ads.LoadAdError;
import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.ads.AdsHelper;

public class NewsUpdateActivity extends AppCompatActivity {
	public static final String TAG = NewsUpdateActivity.class.getSimpleName();

	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so that the dialog theme governs the window being created.
		setTheme(R.style.Theme_Light_Dialog);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_update);
		initAds();
		findViewById(R.id.smrt).setOnClickListener(this::openSmrtTwitter);
		findViewById(R.id.sbs).setOnClickListener(this::openSbsTwitter);
	}

	private void openSmrtTwitter(View view) {
		AppHelper.gotoWebsite(this, "https://twitter.com/smrt_singapore");
	}

	private void openSbsTwitter(View view) {
		AppHelper.gotoWebsite(this, "https://twitter.com/SBSTransit_Ltd");
	}

	public final void initAds() {
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		AdListener adListener = new AdListener() {
			@Override
			public void onAdLoaded() {
				RelativeLayout rl = findViewById(R.id.ads_container2);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				// The guard stops a second onAdLoaded call from adding the same view again, which
				// would throw because it already has a parent.
				if(adView.getParent() == null) {
					rl.addView(adView, layoutParams);
				}
				rl.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdClosed() {
			}
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
			}
			@Override
			public void onAdOpened() {
			}
		};
		adView.setAdListener(adListener);
		// Errors from building or loading the request are only logged, so the screen still works
		// without an ad.
		try {
			AdRequest request = AdsHelper.createAdRequest(this);
			adView.loadAd(request);
		} catch (Throwable e) {
			Log.e(TAG, "error: ", e);
		}
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}
}
