package com.evtaren.app.sgtrain.entity;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evtaren.app.sgtrain.event.FavouriteChangedEvent;
import com.evtaren.app.sgtrain.event.FavouritesLoadedEvent;
import com.evtaren.app.sgtrain.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the set of favourite stations saved by the user.
 */
public class FavouriteStationManager {
    public static final String TAG = FavouriteStationManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads; get() always returns this same instance.
     */
    public static final FavouriteStationManager INSTANCE = new FavouriteStationManager();

    /**
     * comparator of station names.
     */
    public static final Comparator<Station> BY_NAME = (s1, s2) -> s1.getName().compareTo(s2.getName());
    public Dao<Station, Integer> favStationDao;
    /**
     * the favourite stations.
     */
    public Set<Station> favourites = new HashSet<>();

    public static FavouriteStationManager get() {
        return INSTANCE;
    }

    /**
     * The DAO is assigned here, and updateFavouriteStatus uses it, so this must run first. The
     * query is prepared on the calling thread and only executed in the background.
     */
    public final void loadFavourites() throws SQLException {
        favStationDao = DatabaseHelper.get().getFavStationDao();
        final QueryBuilder<Station, Integer> qb = favStationDao.queryBuilder();
        // The HashSet built in onPostExecute drops this order, so getFavourites sorts again.
        qb.orderBy(Station.NAME_COL, true);
        final PreparedQuery<Station> query = qb.prepare();

        // async as it is a db operation
        new AsyncTask<String, Integer, List<Station>>() {
            @Override
            public List<Station> doInBackground(String... params) {
                try {
                    return favStationDao.query(query);
                } catch (SQLException e) {
                    Log.e(TAG, "error.", e);
                    return null;
                }
            }

            // Runs on the main thread. The set is replaced before either event is posted, so
            // listeners of both events see the loaded favourites. A failed query (null) keeps the
            // current set, and the events still go out so the screen gets its data.
            @Override
            public void onPostExecute(List<Station> result) {
                // A HashSet can be changed, and updateFavouriteStatus adds to and removes from it.
                if (result != null) {
                    favourites = new HashSet<>(result);
                }
                EventBus.getDefault().post(new FavouritesLoadedEvent());
                EventBus.getDefault().post(new FavouriteChangedEvent());
            }
        }.execute();
    }

    /**
     * @return current favourite stations, sorted by name.
     */
    public ArrayList<Station> getFavourites() {
        if (favourites == null) {
            return new ArrayList<>();
        }
        // Copies the set so callers can't change it, then sorts the copy by name on every call.
        ArrayList<Station> list = new ArrayList<>(favourites);
        Collections.sort(list, BY_NAME);
        return list;
    }

    public boolean hasFavourites() {
        return getFavourites().size() > 0;
    }

    /**
     * Init by loading saved favourite station.
     */
    public void init() {
        try {
            loadFavourites();
        } catch (SQLException e) {
            Log.e(TAG, "error.", e);
        }
    }

    /**
     * The in-memory set changes before the database write. If the write throws, the error is
     * logged and the set's change is undone, so it matches the database. Matching uses Station
     * equality, which compares stationId and type.
     */
    public void updateFavouriteStatus(Station s, boolean isFav) {
        try {
            if (isFav) {
                // is favourite
                favourites.add(s);
                favStationDao.createOrUpdate(s);
            } else {
                favourites.remove(s);
                favStationDao.delete(s);
            }
        } catch (SQLException e) {
            Log.e(TAG, "error.", e);
            if (isFav) {
                favourites.remove(s);
            } else {
                favourites.add(s);
            }
        }
    }

}
