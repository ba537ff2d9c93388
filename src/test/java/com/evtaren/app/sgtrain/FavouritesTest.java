/*
 * Tests of favourite stations. Tapping a row's star on the MRT tab adds the station to a
 * FavouriteStationManager set, which the Favourites tab lists sorted by name. Each change is saved
 * through DatabaseHelper's ORMLite DAO, so a relaunch shows the same list and opens on the
 * Favourites tab. One test drops the Station table to show that the MRT list and the manager still
 * work.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.viewpager.widget.ViewPager;

import com.evtaren.app.sgtrain.entity.FavouriteStationManager;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.mrt.FavouriteFragment;
import com.evtaren.app.sgtrain.mrt.MrtFragment;
import com.evtaren.app.sgtrain.util.DatabaseHelper;
import com.j256.ormlite.table.TableUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * idleUntil(() -> true) drains the main looper once, so the Favourites tab has updated before
     * it is read.
     */
    static void tapStar(MrtFragment mrt, int position) {
        AppDriver.row(mrt, position).star.performClick();
        AppDriver.idleUntil(() -> true);
    }

    static List<String> names(FavouriteFragment tab) {
        List<String> names = new ArrayList<>();
        // The adapter is null until the tab sets it, and that case counts as an empty list.
        for (int i = 0; tab.adapter != null && i < tab.adapter.getItemCount(); i++) {
            names.add(tab.adapter.getItem(i).getName());
        }
        return names;
    }

    @Test
    public void starredStationsAreListedByNameAndKeptAcrossRestarts() throws Exception {
        SgTrainActivity activity = AppDriver.launch();
        FavouriteFragment favourites = AppDriver.tab(activity, FavouriteFragment.class);
        // With no favourites the empty text shows and the pager opens on tab 0, the MRT list.
        assertEquals(activity.getString(R.string.no_favourite_station), favourites.emptyView.getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        MrtFragment mrt = AppDriver.tab(activity, MrtFragment.class);
        // Row 2 (Yishun) is starred before row 0 (Jurong East), yet the list comes out in name
        // order.
        tapStar(mrt, 2);
        tapStar(mrt, 0);
        assertEquals("[Jurong East, Yishun]", names(favourites).toString());
        // A starred row shows a filled star, and tapping it again removes the station.
        assertEquals("★", AppDriver.row(mrt, 2).star.getText().toString());
        tapStar(mrt, 2);
        assertEquals("[Jurong East]", names(favourites).toString());

        // Re-initialising the helper and launching again acts like a new process. The list is read
        // back from the database, and with a favourite present the pager opens on tab 1.
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        activity = AppDriver.launch();
        assertEquals("[Jurong East]", names(AppDriver.tab(activity, FavouriteFragment.class)).toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aFailedLoadStillShowsTheListAndTheSetStillTakesChanges() throws Exception {
        // Dropping the table before launch makes the favourites load fail. The MRT list must still
        // show all 22 stations.
        TableUtils.dropTable(DatabaseHelper.get().getConnectionSource(), Station.class, false);
        MrtFragment mrt = AppDriver.tab(AppDriver.launch(), MrtFragment.class);
        assertEquals(22, mrt.adapter.getItemCount());
        // a new process's manager, whose load has not filled the set
        FavouriteStationManager fresh = new FavouriteStationManager();
        fresh.favStationDao = DatabaseHelper.get().getFavStationDao();
        // The test passes if this call returns without throwing.
        fresh.updateFavouriteStatus(Station.buildMrt("YIS", "Yishun", "NS13"), true);
    }

    @Test
    public void managerKeepsItsSetSortedByNameAndSavesEachChange() throws Exception {
        AppDriver.launch();
        FavouriteStationManager manager = FavouriteStationManager.get();
        // Three stations are added and Yishun is removed, which leaves 2. Ang Mo Kio sorts before
        // Bishan, so it comes first.
        manager.updateFavouriteStatus(Station.buildMrt("YIS", "Yishun", "NS13"), true);
        manager.updateFavouriteStatus(Station.buildMrt("AMK", "Ang Mo Kio", "NS16"), true);
        manager.updateFavouriteStatus(Station.buildMrt("BSH", "Bishan", "NS17/CC15"), true);
        manager.updateFavouriteStatus(Station.buildMrt("YIS", "Yishun", "NS13"), false);
        assertEquals("Ang Mo Kio", manager.getFavourites().get(0).getName());
        assertEquals(2, manager.getFavourites().size());

        // Reading through a newly opened helper shows that each change, removals included, was
        // written to the database.
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        List<Station> saved = DatabaseHelper.get().getFavStationDao().queryForAll();
        assertEquals(2, saved.size());
        // contains uses Station.equals, so this checks that no saved row equals a newly built
        // Yishun.
        assertFalse(saved.contains(Station.buildMrt("YIS", "Yishun", "NS13")));
    }
}
