/*
 * Wrapper holding a mutable station list that starts empty; toString leaves out its contents.
 */
package com.evtaren.app.sgtrain.entity;

import java.util.ArrayList;
import java.util.List;

public class StationList {
    public List<Station> stations = new ArrayList<>();

    public StationList() {
    }

    @Override
    public String toString() {
        return "[StationList]";
    }
}
