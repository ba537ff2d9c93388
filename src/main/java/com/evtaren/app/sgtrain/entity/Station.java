/*
 * Station model shared by the database (ORMLite columns type, stationId, name and stationCode),
 * Android Parcel transfer and sorting. Identity is stationId plus type, while natural order is by
 * distance, which defaults to Double.MAX_VALUE so stations without a distance sort last. Platforms
 * hold TrainStationPlatform entries that can be sorted by name.
 */
package com.evtaren.app.sgtrain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Station implements Parcelable, Comparable<Station> {
    public static final int TYPE_MRT = 2;
    public static final int TYPE_LRT = 3;
    public static final int TYPE_BUS = 1;

    public static final String NAME_COL = "name";

    @DatabaseField
    public int type;

    @DatabaseField(id = true)
    public String stationId;

    @DatabaseField(columnName = NAME_COL)
    public String name;

    /**
     * MRT station code.
     */
    @DatabaseField(columnName = "stationCode")
    public String stationCode;

    /**
     * info, latitude and longitude have no DatabaseField, so they are not stored in the table,
     * though they do travel in a Parcel.
     */
    public String info;

    public double latitude;

    public double longitude;

    public List<TrainStationPlatform> platforms = new ArrayList<>();

    public void addPlatforms(String code, String to) {
        platforms.add(new TrainStationPlatform(code, to));
    }

    /**
     * Name, code and location are ignored, so two objects with the same id and type match in sets
     * such as the favourites HashSet.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Station other = (Station) obj;
        if (stationId == null) {
            if (other.stationId != null)
                return false;
        } else if (!stationId.equals(other.stationId))
            return false;
        return type == other.type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For stationId null and type 2 (MRT): 31*1+0 = 31, then 31*31+2 = 963.
        result = prime * result + (stationId == null ? 0 : stationId.hashCode());
        result = prime * result + type;
        return result;
    }

    public String getID() {
        return stationId;
    }

    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getStationCode() {
        return stationCode;
    }

    public int getType() {
        return type;
    }

    /**
     * Any type other than the three constants maps to the empty string.
     */
    public String getTypeString() {
        switch (type) {
            case Station.TYPE_BUS:
                return "BUS";
            case Station.TYPE_MRT:
                return "MRT";
            case Station.TYPE_LRT:
                return "LRT";
            default:
                return "";
        }
    }

    public Station(String id, int type, String name, String stationCode) {
        this.stationId = id;
        this.type = type;
        this.name = name;
        this.stationCode = stationCode;
    }

    public static Station buildMrt(String id, String name, String stationCode) {
        return new Station(id, TYPE_MRT, name, stationCode);
    }

    /**
     * Only id, type, name and code are carried over; the copy's info and coordinates stay at their
     * defaults, distance goes back to Double.MAX_VALUE and platforms start as a new empty list.
     */
    public static Station copy(Station src) {
        return new Station(src.stationId, src.type, src.getName(), src.stationCode);
    }

    @Override
    public String toString() {
        return "Station{" +
                "id='" + stationId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Station createFromParcel(Parcel in) {
            return new Station(in);
        }

        public Station[] newArray(int size) {
            return new Station[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Platforms are not part of the parcel, so they arrive empty.
     */
    public Station(final Parcel in) {
        type = in.readInt();
        stationId = in.readString();
        name = in.readString();
        stationCode = in.readString();
        info = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(type);
        dest.writeString(stationId);
        dest.writeString(name);
        dest.writeString(stationCode);
        dest.writeString(info);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(distance);
    }

    public Station() {
    }

    public double distance = Double.MAX_VALUE;

    /**
     * Returns 1, -1 or 0 from a plain distance comparison, e.g. 0.5 against 2.0 gives -1; two
     * stations still at Double.MAX_VALUE compare equal.
     */
    @Override
    public int compareTo(Station another) {
        if (this.distance > another.getDistance()) {
            return 1;
        } else if (this.distance < another.getDistance()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Sorts in place by platform name in String order, so "NE1" comes before "NS1".
     */
    public void sortPlatform() {
        Collections.sort(platforms, (TrainStationPlatform trainStationPlatform, TrainStationPlatform trainStationPlatform1) -> trainStationPlatform.name.compareTo(trainStationPlatform1.name));
    }
}
