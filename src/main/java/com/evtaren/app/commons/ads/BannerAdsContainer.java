/*
 * A FrameLayout placed from a layout file; loadBanner builds a banner AdView, centers it
 * horizontally inside the container and starts its load. The AdView stays in a public field so
 * AdsHelper can pause and destroy it.
 */
package com.evtaren.app.commons.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The place of a screen's banner ad.
 */
public class BannerAdsContainer extends FrameLayout {
    public AdView adView;

    public BannerAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBanner(String adUnitId, AdRequest request) {
        adView = new AdView(getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        // WRAP_CONTENT lets the AdView take the banner's own fixed size inside the container.
        addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        adView.loadAd(request);
    }
}
