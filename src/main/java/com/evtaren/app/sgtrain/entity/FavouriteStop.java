/*
 * Persisted favourite stop keyed by stopId; two stops are equal when both stopId and type match,
 * and hashCode mixes the same two fields so equal stops land in the same hash bucket.
 */
package com.evtaren.app.sgtrain.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A Favourite Stop. This is persisted.
 *
 */
public class FavouriteStop implements Comparable<FavouriteStop> {
    /**
     * Column name of the name field. (mainly for DB query)
     */
    public static final String NAME_COL = "name";

    /**
     * The stop id.
     */
    @DatabaseField(id = true)
    public String stopId;
    @DatabaseField
    public String name;
    /**
     * The stop type. E.g., {@link Station#TYPE_MRT}
     */
    @DatabaseField
    public int type;

    /**
     * no-arg constructor required by ORMLite.
     */
    public FavouriteStop() {
    }

    /**
     * Name is left out of equality, so a renamed stop with the same id and type still counts as
     * the same favourite.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FavouriteStop other = (FavouriteStop) obj;
        if (stopId == null) {
            if (other.stopId != null) {
                return false;
            }
        } else if (!stopId.equals(other.stopId)) {
            return false;
        }
        return type == other.type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With stopId null and type 2, result becomes 31*1+0 = 31, then 31*31+2 = 963.
        result = prime * result + (stopId == null ? 0 : stopId.hashCode());
        result = prime * result + type;
        return result;
    }

    @Override
    public String toString() {
        return FavouriteStop.class.getSimpleName() + " [id=" + stopId + ", name=" + name + ", type=" + type + "]";
    }

    public FavouriteStop(final String id, final String name, final int type) {
        this.stopId = id;
        this.name = name;
        this.type = type;
    }

    /**
     * Ordering is by stopId text only and ignores type and name, so "A1" sorts before "B1".
     */
    @Override
    public int compareTo(final FavouriteStop another) {
        return this.stopId.compareTo(another.stopId);
    }
}
