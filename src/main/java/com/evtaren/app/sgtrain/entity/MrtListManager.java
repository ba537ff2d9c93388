package com.evtaren.app.sgtrain.entity;

import android.util.Log;

import com.evtaren.app.commons.AssetsHelper;
import com.evtaren.app.commons.functional.Consumer;
import com.evtaren.app.rx.Single;
import com.evtaren.app.rx.scheduler.Schedulers;
import com.evtaren.app.sgtrain.SgTrainActivity;
import com.evtaren.app.sgtrain.event.MrtStopsLoadedEvent;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Manages all MRT stations. It is responsible for loading of the MRT stations from the assets into the app. Other
 * actions include searching a <code>Station</code> given the station code and notifying <code>MrtStopsLoadedEvent</code>
 *
 */
public class MrtListManager {
    /** for logging. */
    public static final String TAG = MrtListManager.class.getSimpleName();

    /** Holds the station code and their corresponding <code>Station</code> object. */
    public LinkedHashMap<String, Station> stations = new LinkedHashMap<>();
    /**
     * Null until init is called, so get() returns null before then.
     */
    public static MrtListManager INSTANCE;
    public SgTrainActivity activity;

    /**
     * @param activity
     *            is required when loading assets.
     */
    public MrtListManager(SgTrainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call replaces the instance, and with it the station map.
     */
    public static MrtListManager init(SgTrainActivity activity) {
        INSTANCE = new MrtListManager(activity);
        return INSTANCE;
    }

    /**
     * Retrieves the instance to this manager which has been initialized by {@link #init(SgTrainActivity)}.
     *
     * @return the instance.
     */
    public static MrtListManager get() {
        return INSTANCE;
    }

    /**
     * Parses a line and extracts the data.
     *
     * @param line
     *            of data to parse.
     */
    private void addStationFromLine(String line) {
        // Blank lines are skipped.
        if (line.trim().length() == 0) {
            return;
        }

        // Only the first three comma-separated fields are used, and extra fields are ignored. A
        // line with fewer than three fields throws ArrayIndexOutOfBoundsException.
        String[] part = line.split(",");
        // For "A,B,C": id A, name B, stationCode C.
        Station station = Station.buildMrt(part[0], part[1], part[2]);
        // A repeated id replaces the earlier station but keeps the position where that id was
        // first inserted.
        stations.put(station.getID(), station);
    }

    /**
     * Asynchronously load the assets. Posts a Event {@link MrtStopsLoadedEvent} when done.
     */
    @SuppressWarnings("unchecked")
    public void load() {
        Consumer<String> saveStopFromLine = this::addStationFromLine;

        // Subscribed on IO and observed on MAIN, so the event is posted on the main thread. On
        // error the failure is only logged and no event is posted.
        Single.fromCallable(new StopLoadTask(this, saveStopFromLine))
                .subscribeOn(Schedulers.IO)
                .observeOn(Schedulers.MAIN)
                .subscribe(
                        result -> publishStopsLoaded(result),
                        error -> Log.e(TAG, "load: ", error));
    }

    /**
     * @return the <code>Station</code> if exists, else null.
     */
    public Station lookupStop(String stationCode) {
        return stations.get(stationCode);
    }

    /**
     * Reads the MRT station data from assets.
     */
    private Object readAssetLines(Consumer<String> saveStopFromLine) throws IOException {
        AssetsHelper.forEachLineInAssets(activity, "stationCode.csv", saveStopFromLine);
        return null;
    }

    private void publishStopsLoaded(Object result) {
        // Passes the manager's own map, not a copy. The callable's result is ignored.
        EventBus.getDefault().post(new MrtStopsLoadedEvent(stations));
    }

    /**
     * Call the method in the {@link Consumer} for each line in the file in the asset folder.
     * 
     * @param saveStopFromLine
     *            the method for saving the data.
     */
    public Object forEachLine(Consumer<String> saveStopFromLine) throws IOException {
        readAssetLines(saveStopFromLine);
        return null;
    }
}
