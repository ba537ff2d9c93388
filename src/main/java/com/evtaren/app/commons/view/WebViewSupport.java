/*
 * A WebView usable from layouts that adds one group of settings for viewing pages zoomed out.
 */
package com.evtaren.app.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSupport extends WebView {

    public WebViewSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the page zoomed out so that its whole width fits, and lets the user zoom in.
     */
    public void useFarView() {
        WebSettings settings = getSettings();
        // The wide viewport uses the page's own viewport width, and overview mode then scales that
        // width down to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
    }
}
