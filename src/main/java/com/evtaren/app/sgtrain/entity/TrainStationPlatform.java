/*
 * Platform entry pairing a name with its direction; arrivals starts null.
 */
package com.evtaren.app.sgtrain.entity;

public class TrainStationPlatform {
    public String name;
    public String to;
    public TrainArrival arrivals;

    public TrainStationPlatform(String name, String to) {
        this.name = name;
        this.to = to;

    }
}
