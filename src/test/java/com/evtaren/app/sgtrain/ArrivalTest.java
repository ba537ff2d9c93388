/*
 * End-to-end arrival tests against a local ArrivalServer with a fixed clock. Tapping a station
 * fetches its arrivals. The progress bar shows until the answer comes, and the row's timeGroup
 * then fills with a header per line and two train rows per platform. With the server stopped, the
 * group stays empty. The second test sets arrivals straight on the adapter to check how rows are
 * built, including dropping N/A times.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtaren.app.sgtrain.AppDriver.row;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtaren.app.sgtrain.entity.TrainArrival;
import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.util.MyVolley;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;

import arrival.ArrivalServer;

@RunWith(RobolectricTestRunner.class)
public class ArrivalTest {
    /**
     * Shared by both tests. The first test stops it partway, so the second one does not rely on it
     * and sets its arrivals directly.
     */
    static ArrivalServer server;

    /**
     * A fixed clock makes the server's timetable answers the same on every run.
     */
    @BeforeClass
    public static void startArrivalService() throws Exception {
        // 08:00 in Singapore
        server = new ArrivalServer(0, ArrivalServer.TIMETABLE, Clock.fixed(Instant.parse("2026-12-15T00:00:00Z"), ZoneOffset.UTC));
        System.setProperty(MyVolley.API_HOST_PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopArrivalService() {
        server.stop();
        // Clearing the property keeps other test classes in this JVM from sending requests to a
        // stopped server.
        System.clearProperty(MyVolley.API_HOST_PROPERTY);
    }

    static LinearLayout times(MrtFragment mrt, int position) {
        // Rows are rebound when data arrives, so this waits until the holder exists again before
        // reading its timeGroup.
        AppDriver.idleUntil(() -> row(mrt, position) != null);
        return row(mrt, position).timeGroup;
    }

    static String text(LinearLayout timeRow, int label) {
        // In each time row, child 0 holds the line code or destination and child 1 holds the time.
        return ((TextView) timeRow.getChildAt(label)).getText().toString();
    }

    @Test
    public void tappingAStationShowsItsLinesAndTimes() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        MrtFragment mrt = AppDriver.tab(activity, MrtFragment.class);
        // The query narrows the list so that row 0 is the interchange described in the comment
        // below.
        activity.searchView.setQuery("dhoby", false);
        AppDriver.idleUntil(() -> row(mrt, 0) != null);
        row(mrt, 0).row.performClick();
        // The bar must be visible right after the tap and gone once the arrivals have been
        // handled.
        assertEquals(View.VISIBLE, mrt.progressBar.getVisibility());
        AppDriver.idleUntil(() -> mrt.progressBar.getVisibility() == View.GONE);
        LinearLayout times = times(mrt, 0);
        // CC1 (1 platform), NE6 (2), NS24 (2): a header per line and two trains per platform
        assertEquals(3 + 5 * 2, times.getChildCount());
        assertEquals("CC1", text((LinearLayout) times.getChildAt(0), 0));
        assertEquals("HarbourFront", text((LinearLayout) times.getChildAt(1), 0));
        // Traced: index 0 is the CC1 header and 1 and 2 are its two trains, so the NE6 header
        // comes at 3.
        assertEquals("NE6", text((LinearLayout) times.getChildAt(3), 0));
        // A time must read as "N min"/"N mins" or "Arr".
        assertTrue(text((LinearLayout) times.getChildAt(1), 1).matches("\\d+ mins?|Arr"));

        // With the server stopped the request fails. The bar still goes away, and the tapped row
        // shows no time rows.
        server.stop();
        activity.searchView.setQuery("orchard", false);
        AppDriver.idleUntil(() -> row(mrt, 0) != null);
        row(mrt, 0).row.performClick();
        AppDriver.idleUntil(() -> mrt.progressBar.getVisibility() == View.GONE);
        assertEquals(0, times(mrt, 0).getChildCount());
    }

    @Test
    public void rowsHaveAHeaderPerLineAndLeaveOutNA() throws Exception {
        MrtFragment mrt = AppDriver.tab(AppDriver.launch(), MrtFragment.class);
        TrainArrival south = arrival("NS1", "Marina South Pier", "3 mins", "N/A");
        TrainArrival north = arrival("NS1", "Jurong East", "Arr", "5 mins");
        // The arrivals are keyed by station code; row 0 is Jurong East, with code JUR.
        mrt.adapter.setTrainArrival("JUR", new TrainArrival[] {south, north});
        LinearLayout times = times(mrt, 0);
        // One NS1 header, one south train (its N/A is left out) and two north trains make 4.
        // North's "Arr" is at index 2.
        assertEquals(4, times.getChildCount());
        assertEquals("NS1", text((LinearLayout) times.getChildAt(0), 0));
        assertEquals("Marina South Pier", text((LinearLayout) times.getChildAt(1), 0));
        assertEquals("Arr", text((LinearLayout) times.getChildAt(2), 1));
    }

    static TrainArrival arrival(String line, String destination, String first, String second) {
        TrainArrival arrival = new TrainArrival();
        arrival.line = line;
        arrival.destination1 = destination;
        arrival.destination2 = destination;
        arrival.arrival1 = first;
        arrival.arrival2 = second;
        return arrival;
    }
}
