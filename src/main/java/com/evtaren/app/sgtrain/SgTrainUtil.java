/*
 * Parses station-list and train-arrival JSON with Gson deserializers registered on a per-thread
 * builder, and attaches an activity's toolbar as its action bar. Each parse builds a fresh Gson
 * from that thread's builder.
 */
package com.evtaren.app.sgtrain;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;
import com.evtaren.app.sgtrain.entity.StationList;
import com.evtaren.app.sgtrain.entity.TrainArrival;
import com.evtaren.app.sgtrain.entity.TrainStationPlatform;
import com.evtaren.app.sgtrain.old.json.SmrtStationsDeserializer;
import com.evtaren.app.sgtrain.old.json.TrainArrivalDeserializer;

public final class SgTrainUtil {

    // Old
    public static final ThreadLocal<GsonBuilder> BUILDER = new ThreadLocal<GsonBuilder>() {

        @Override
        public GsonBuilder initialValue() {
            // Each thread gets its own builder with both custom deserializers registered, so
            // threads never share a GsonBuilder.
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(StationList.class, new SmrtStationsDeserializer());
            gsonBuilder.registerTypeAdapter(TrainArrival.class, new TrainArrivalDeserializer());
            return gsonBuilder;
        }
    };

    public static StationList parseStationsJson(String json) {
        // A new Gson is created from the builder on every call.
        return SgTrainUtil.BUILDER.get().create().fromJson(json, StationList.class);
    }

    public static TrainArrival parseArrivalsJson(final TrainStationPlatform selectedPlatform, String json) {
        // When a platform is given, the text inside the last pair of parentheses of its
        // destination becomes the arrival's station code.
        TrainArrival arrivals = BUILDER.get().create().fromJson(json, TrainArrival.class);
        if(selectedPlatform != null) {
            final String toStr = selectedPlatform.to;
            int from = toStr.lastIndexOf("(");
            int to = toStr.lastIndexOf(")");
            // Needs both brackets, with the opening one before the closing one; otherwise the
            // parsed station code is left as Gson set it.
            final boolean shouldFindStationCode = from != -1 && to != -1 && from < to;
            if (shouldFindStationCode) {
                // (NS16)
                // 0123------------------
                arrivals.stationCode = toStr.substring(1 + from, to);
            }
        }
        return arrivals;
    }

    public static Toolbar setSupportToolbar(AppCompatActivity activity) {
        // Returns null, and sets no action bar, when the layout has no view with the id toolbar.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        return toolbar;
    }
}
