/*
 * Robolectric tests of the app's ads. The main screen holds a banner. Tapping MRT stations shows
 * an interstitial at most once per IntervalInterstitial.INTERVAL_MILLIS, with the time of the last
 * one kept in SgTrainPreferences. Pressing back opens an exit dialog that carries an ad: its
 * negative button keeps the activity and its positive button finishes it.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evtaren.app.commons.ads.BannerAdsContainer;
import com.evtaren.app.commons.ads.IntervalInterstitial;
import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The progress bar is hidden first, so seeing it VISIBLE afterwards proves this tap showed it.
     * The method returns the stored time of the last interstitial, which the callers compare
     * across taps.
     */
    static long tapStation(MrtFragment mrt, int position) {
        mrt.progressBar.hideNow();
        AppDriver.row(mrt, position).row.performClick();
        assertEquals(View.VISIBLE, mrt.progressBar.getVisibility());
        return SgTrainPreferences.get().getLastInterstitialShown();
    }

    @Test
    public void bannerIntervalInterstitialAndExitDialog() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        BannerAdsContainer banner = activity.findViewById(R.id.ads_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        MrtFragment mrt = AppDriver.tab(activity, MrtFragment.class);
        // The first tap shows an interstitial and stores a positive time. A second tap within the
        // interval leaves that time unchanged.
        long shown = tapStation(mrt, 0);
        assertTrue(shown > 0);
        assertEquals(shown, tapStation(mrt, 1));
        // Moving the stored time back by a full interval makes the interstitial due again, so the
        // third tap stores a time no earlier than the first.
        SgTrainPreferences.get().setLastInterstitialShown(shown - IntervalInterstitial.INTERVAL_MILLIS);
        assertTrue(tapStation(mrt, 2) >= shown);

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> ads = new ArrayList<>();
        // The ad is located by searching the dialog's view tree for the text "Ad".
        exit.getWindow().getDecorView().findViewsWithText(ads, "Ad", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(exit.isShowing() && ads.get(0) instanceof AdView);
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idleUntil(() -> !exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(activity::isFinishing);
    }

    @Test
    public void interstitialIsDueOncePerIntervalKeptInThePreferences() {
        // Ten intervals keep now minus one interval plus 1 positive, so the stored time below is a
        // valid past moment.
        long now = 10 * IntervalInterstitial.INTERVAL_MILLIS;
        // Nothing has been stored yet, so the interstitial is due.
        assertTrue(new IntervalInterstitial(null, SgTrainPreferences.get(), true).isDue(now));
        // Traced: with last = now - I + 1, the elapsed time at now is I - 1, so it is not due. At
        // now + 1 the elapsed time is exactly I, so it is due, which makes the interval boundary
        // inclusive.
        SgTrainPreferences.get().setLastInterstitialShown(now - IntervalInterstitial.INTERVAL_MILLIS + 1);
        // Re-initialising the preferences reads them back as a new process would, so the next
        // checks also prove the time was persisted.
        SgTrainPreferences.init(RuntimeEnvironment.getApplication());
        IntervalInterstitial interstitial = new IntervalInterstitial(null, SgTrainPreferences.get(), true);
        assertFalse(interstitial.isDue(now));
        assertTrue(interstitial.isDue(now + 1));
        // When the third constructor argument is false, isDue stays false even after a full
        // interval.
        assertFalse(new IntervalInterstitial(null, SgTrainPreferences.get(), false).isDue(now + 1));
    }
}
