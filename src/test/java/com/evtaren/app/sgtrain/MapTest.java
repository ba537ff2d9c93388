/*
 * Opening the third pager page shows MapFragment's WebViewSupport. The test checks that it loaded
 * HTML with an img tag for network_map.png against the asset base URL, turned on overview,
 * wide-viewport and zoom settings, and that the image is bundled in the assets.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.evtaren.app.commons.view.WebViewSupport;
import com.evtaren.app.sgtrain.mrt.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapTabShowsTheNetworkMapZoomedOut() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Drains the looper once so the page change creates the map tab's view.
        AppDriver.idleUntil(() -> true);
        WebViewSupport webView = (WebViewSupport) AppDriver.tab(activity, MapFragment.class).getView();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // The asset base URL lets the relative img src resolve to the bundled image.
        assertEquals("file:///android_asset/", page.baseUrl);
        assertTrue(page.data.contains("<img src=\"network_map.png\">"));
        assertTrue(webView.getSettings().getLoadWithOverviewMode() && webView.getSettings().getUseWideViewPort());
        assertTrue(webView.getSettings().supportZoom() && webView.getSettings().getBuiltInZoomControls());
        // open throws if the asset is missing, so this line alone proves the image is packaged.
        activity.getAssets().open("network_map.png").close();
    }
}
