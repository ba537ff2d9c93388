/*
 * Opens each options-menu entry and follows it. News and first/last-train items start their
 * screens. Each screen shows a visible ad container whose first child is an AdView, and each has
 * smrt and sbs buttons that open fixed web addresses. More apps opens a market: link, and the
 * privacy item shows a dialog with the statement text.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    static Intent select(SgTrainActivity activity, int item) {
        // clickMenuItem returns true when the menu handled the item. getNextStartedActivity takes
        // the intent the activity recorded.
        assertTrue(shadowOf(activity).clickMenuItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertLinks(Intent started, Class<? extends Activity> screenClass, String smrtUrl, String sbsUrl) {
        assertEquals(screenClass.getName(), started.getComponent().getClassName());
        // Robolectric only records the intent, so the screen is built from it here to check its ad
        // and buttons.
        Activity screen = Robolectric.buildActivity(screenClass, started).setup().get();
        RelativeLayout ads = screen.findViewById(R.id.ads_container2);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        screen.findViewById(R.id.smrt).performClick();
        assertEquals(smrtUrl, shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.sbs).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        // For the sbs button the action is checked as well as the address.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(sbsUrl, browser.getDataString());
    }

    @Test
    public void menuEntriesOpenTheirScreensLinksAndStatement() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        assertLinks(select(activity, R.id.action_news), NewsUpdateActivity.class,
                "https://twitter.com/smrt_singapore", "https://twitter.com/SBSTransit_Ltd");
        assertLinks(select(activity, R.id.action_first_last_train), FirstLastTrainActivity.class,
                "http://journey.smrt.com.sg/journey/station_info/city-hall/first-and-last-train/",
                "https://www.sbstransit.com.sg/transport/trpt_nel_1st.aspx");
        Intent store = select(activity, R.id.action_more_apps);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the market: scheme is checked, not the rest of the link.
        assertTrue(store.getDataString().startsWith("market://"));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_privacy_statement));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.message is the message view of the platform's alert dialog layout.
        assertEquals(activity.getString(R.string.privacy_statement_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
