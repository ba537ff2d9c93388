package com.evtaren.app.sgtrain.event;

/**
 * Event when the load of train arrival timings failed.
 *
 */
public class LoadArrivalTimingFailedEvent {

}
