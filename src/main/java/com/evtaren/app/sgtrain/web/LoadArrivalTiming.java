/*
 * Fetches train arrival times for one station: it looks up the station's platforms in a bundled
 * JSON list, sends one Volley request per platform and gathers the answers into an array in
 * platform order. Results and failures go out as EventBus events, not return values, so callers
 * subscribe for them. The shared instance caches the station list after the first successful read.
 */
package com.evtaren.app.sgtrain.web;

import android.util.Log;

import com.android.volley.VolleyError;
import com.evtaren.app.commons.AssetsHelper;
import com.evtaren.app.sgtrain.SgTrainUtil;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.entity.TrainArrival;
import com.evtaren.app.sgtrain.entity.TrainStationPlatform;
import com.evtaren.app.sgtrain.event.LoadArrivalTimingFailedEvent;
import com.evtaren.app.sgtrain.event.TrainArrivalInfoAvailableEvent;
import com.evtaren.app.sgtrain.old.json.LoadTrainArrivalTimingRequest;
import com.evtaren.app.sgtrain.util.MyVolley;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the arrival service for every platform of a station, as listed in assets/stations.json.
 */
public class LoadArrivalTiming {
    public static final String TAG = LoadArrivalTiming.class.getSimpleName();
    /**
     * Made eagerly and returned by get, so every caller shares one station cache.
     */
    public static final LoadArrivalTiming INSTANCE = new LoadArrivalTiming();

    /**
     * The stations with platforms, by id; read once.
     */
    public Map<String, Station> stationsById;

    public static LoadArrivalTiming get() {
        return INSTANCE;
    }

    public Station findStation(String stationId) throws IOException {
        // Built on first use; an IOException leaves the cache null, so the next call reads the
        // file again.
        if (stationsById == null) {
            StringBuilder json = new StringBuilder();
            // The lines are joined without their breaks, which the parse tolerates because JSON
            // uses line breaks only as whitespace between tokens.
            AssetsHelper.forEachLineInAssets(MyVolley.context, "stations.json", json::append);
            Map<String, Station> stations = new HashMap<>();
            for (Station station : SgTrainUtil.parseStationsJson(json.toString()).stations) {
                // A duplicate id keeps the later station.
                stations.put(station.getID(), station);
            }
            stationsById = stations;
        }
        // An unknown id gives null.
        return stationsById.get(stationId);
    }

    /**
     * Posts one TrainArrivalInfoAvailableEvent once every platform has answered, or one
     * LoadArrivalTimingFailedEvent on the first error or when the station has no platforms.
     */
    public void getTrainArrivalTimingAsync(final String stationId) {
        Station station = null;
        try {
            station = findStation(stationId);
        } catch (IOException e) {
            // A read failure is only logged; station stays null and the failure event below
            // reports it.
            Log.e(TAG, "stations.json: ", e);
        }
        if (station == null) {
            EventBus.getDefault().post(new LoadArrivalTimingFailedEvent());
            return;
        }
        final List<TrainStationPlatform> platforms = station.platforms;
        // Each answer goes into its platform's slot, so the array keeps platform order whatever
        // order the responses arrive in.
        final TrainArrival[] arrivals = new TrainArrival[platforms.size()];
        // One-element arrays let the anonymous callbacks share and change the count and the flag,
        // since captured locals must be effectively final.
        final int[] pending = {platforms.size()};
        final boolean[] failed = {false};
        for (int i = 0; i < platforms.size(); i++) {
            final int index = i;
            final TrainStationPlatform platform = platforms.get(i);
            MyVolley.getRequestQueue().add(new LoadTrainArrivalTimingRequest(platform.name,
                    new LoadTrainArrivalTimingRequest.ResponseHandler() {
                @Override
                public void handleResult(String response) {
                    // After a failure, later answers are neither stored nor counted, so pending
                    // never reaches 0 and the success event can't follow a failure event.
                    if (failed[0]) {
                        return;
                    }
                    try {
                        TrainArrival arrival = SgTrainUtil.parseArrivalsJson(platform, response);
                        // a platform is named <the station's code on its line>_<terminus code>
                        arrival.line = platform.name.substring(0, platform.name.indexOf('_'));
                        arrival.towards = platform.to;
                        arrivals[index] = arrival;
                    } catch (RuntimeException e) {
                        // A response that can't be read counts as a failed request, wrapped as a
                        // VolleyError so one handler covers both cases.
                        handleErrorResponse(new VolleyError(e));
                        return;
                    }
                    // Only the last success posts the array; with two platforms pending goes 2,
                    // then 1, then 0, and only the second answer posts.
                    if (--pending[0] == 0) {
                        EventBus.getDefault().post(new TrainArrivalInfoAvailableEvent(stationId, arrivals));
                    }
                }

                @Override
                public void handleErrorResponse(VolleyError error) {
                    Log.e(TAG, "arrival timing of " + platform.name + ": ", error);
                    // Setting the flag also makes handleResult drop every later answer for this
                    // station.
                    if (!failed[0]) {
                        failed[0] = true;
                        EventBus.getDefault().post(new LoadArrivalTimingFailedEvent());
                    }
                }
            }));
        }
    }
}
