/*
 * Arrival data for one platform with two upcoming trains; instances sort by destination1 text,
 * which must be non-null for compareTo to work.
 */
package com.evtaren.app.sgtrain.entity;

public class TrainArrival  implements Comparable<TrainArrival> {
    public int compareTo(TrainArrival arg) {
        return this.destination1.compareTo(arg.destination1);
    }

    public String stationCode;
    public String line;
    public String destination1;
    public String destination2;
    public String arrival1;
    public String arrival2;
    public String towards;
}
