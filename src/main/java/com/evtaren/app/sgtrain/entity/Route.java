/*
 * Plain holder for a route's source and destination names and its list of stop stations; the
 * setters replace fields without checks, and getStops returns the stored list itself rather than a
 * copy.
 */
package com.evtaren.app.sgtrain.entity;

import java.util.List;

/**
 * A route from a source to a destination with its stops.
 *
 */
public class Route {
    public String source;
    public String destination;
    public List<Station> stops;

    public String getDestination() {
        return destination;
    }

    public String getSource() {
        return source;
    }

    public List<Station> getStops() {
        return stops;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStops(List<Station> stops) {
        this.stops = stops;
    }

}
