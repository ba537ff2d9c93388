/*
 * Tests of the MRT station list. The tab shows the 22 stations from the station file, and the
 * search view or filter calls narrow it, ignoring case. Detaching the tabs removes their LiveData
 * observers, and reattaching fills the list again. MrtListManager's private line parser is called
 * through reflection to check that it skips blank lines and replaces repeated codes in place.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evtaren.app.sgtrain.entity.MrtListManager;
import com.evtaren.app.sgtrain.mrt.FavouriteFragment;
import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.mrt.MrtStationListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class StationListTest {

    @Test
    public void mrtTabListsTheStationFileAndSearchNarrowsIt() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        MrtFragment mrt = AppDriver.tab(activity, MrtFragment.class);
        // The first entry is Jurong East with code NS1/EW24, so the list keeps the file's order.
        assertEquals(22, mrt.adapter.getItemCount());
        assertEquals("Jurong East", mrt.adapter.getItem(0).getName());
        assertEquals("NS1/EW24", mrt.adapter.getItem(0).getStationCode());

        // Upper-case "BAY" still finds two stations, with Gardens by the Bay second. An empty
        // query brings back all 22.
        activity.searchView.setQuery("BAY", false);
        assertEquals(2, mrt.adapter.getItemCount());
        assertEquals("Gardens by the Bay", mrt.adapter.getItem(1).getName());
        activity.searchView.setQuery("", false);
        assertEquals(22, mrt.adapter.getItemCount());
    }

    @Test
    public void filterIsCaseInsensitiveAndANullQueryKeepsIt() throws Exception {
        MrtFragment mrt = AppDriver.tab(AppDriver.launch(), MrtFragment.class);
        MrtStationListAdapter adapter = mrt.adapter;
        mrt.filter("park");
        assertEquals("Outram Park", adapter.getItem(0).getName());
        assertEquals(1, adapter.getItemCount());
        // A null query passed to the fragment keeps the current filter, while a null passed to the
        // adapter's filter resets it to all 22.
        mrt.filter(null);
        assertEquals(1, adapter.getItemCount());
        adapter.filter(null);
        assertEquals(22, adapter.getItemCount());
    }

    @Test
    public void listTabsStopObservingWhenTheirViewGoes() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        MrtFragment mrt = AppDriver.tab(activity, MrtFragment.class);
        FavouriteFragment favourites = AppDriver.tab(activity, FavouriteFragment.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        for (Fragment tab : new Fragment[] {mrt, favourites}) {
            // commitNow detaches each tab at once and destroys its view, so the observer checks
            // below see the state after removal.
            fragments.beginTransaction().detach(tab).commitNow();
        }
        assertFalse(mrt.stationsLiveData.hasObservers());
        assertFalse(favourites.favouriteStations.hasObservers());
        fragments.beginTransaction().attach(mrt).commitNow();
        AppDriver.idleUntil(() -> AppDriver.row(mrt, 0) != null);
        assertEquals(22, mrt.adapter.getItemCount());
    }

    @Test
    public void stationLinesSkipBlanksAndARepeatedIdReplacesInPlace() throws Exception {
        // The constructor argument is not needed for parsing single lines, so null is passed.
        MrtListManager manager = new MrtListManager(null);
        Method addLine = MrtListManager.class.getDeclaredMethod("addStationFromLine", String.class);
        addLine.setAccessible(true);
        // Lines use code,name,stationCode. A blank line is skipped, and a fourth field on the
        // repeated AMK line is ignored.
        for (String line : new String[] {"AMK,Ang Mo Kio,NS16", "  ", "YIS,Yishun,NS13", "AMK,AMK Hub,NS16,extra"}) {
            addLine.invoke(manager, line);
        }
        // AMK keeps its first place after being replaced, and its name changes to the later one.
        assertEquals("[AMK, YIS]", manager.stations.keySet().toString());
        assertEquals("AMK Hub", manager.lookupStop("AMK").getName());
    }
}
