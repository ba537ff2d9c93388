/*
 * Event carrying a station id and that station's arrival array; the array reference is stored as
 * given, not copied.
 */
package com.evtaren.app.sgtrain.event;

import com.evtaren.app.sgtrain.entity.TrainArrival;

public class TrainArrivalInfoAvailableEvent {
    public final String stationId;
    public final TrainArrival[] arrivals;


    public TrainArrivalInfoAvailableEvent(final String id, final TrainArrival[] arrivals) {
        this.stationId = id;
        this.arrivals = arrivals;
    }

}
