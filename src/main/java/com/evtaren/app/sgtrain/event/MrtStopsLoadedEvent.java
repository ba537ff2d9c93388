package com.evtaren.app.sgtrain.event;

import com.evtaren.app.sgtrain.entity.Station;

import java.util.Map;

/**
 * Event when all MRT stations has been loaded.
 * See {@link com.evtaren.app.sgtrain.entity.MrtListManager}.
 *
 */
public class MrtStopsLoadedEvent {
    /** all MRT stop data. */
    public final Map<String, Station> mrtStops;

    /**
     * Stores the map by reference. Any later change to the map is visible through this event.
     */
    public MrtStopsLoadedEvent(Map<String, Station> stops) {
        this.mrtStops = stops;
    }
}
