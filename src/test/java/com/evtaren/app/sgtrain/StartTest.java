/*
 * Checks what a launch leaves on screen: the app class, the toolbar title, three pager tabs with
 * Favourites second, and a banner container holding one child. A second activity that is built and
 * then destroyed must no longer be registered on the shared EventBus.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.evtaren.app.commons.ads.BannerAdsContainer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsToTheMainScreen() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SgTrainApp);
        assertEquals("SG Train", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Favourites", pager.getAdapter().getPageTitle(1).toString());
        // Exactly one child means the banner was added once.
        assertEquals(1, ((BannerAdsContainer) activity.findViewById(R.id.ads_container)).getChildCount());
    }

    @Test
    public void aDestroyedScreenLeavesTheBus() throws Exception {
        AppDriver.launch();
        // A second instance is built and destroyed after launch, as with a rotation. If it stayed
        // registered, the bus would keep a reference to it and deliver events to it.
        SgTrainActivity rotated = Robolectric.buildActivity(SgTrainActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(rotated));
    }
}
