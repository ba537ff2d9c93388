/*
 * A Gson deserializer that reads a JSON array of station objects, each with code, name, lat, lng
 * and a direction array whose entries carry platform and to. Every station is created with the MRT
 * type and an empty station code. addDirectionPlatforms both fills the station's platforms and
 * reports whether any were found. deserialize drops stations for which it returns false, sorts the
 * platforms of the rest, and adds them in input order.
 */
package com.evtaren.app.sgtrain.old.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.evtaren.app.sgtrain.entity.Station;
import com.evtaren.app.sgtrain.entity.StationList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * Deserializes the station list JSON array into a {@link StationList}.
 * Stations without any platform are skipped.
 */
public class SmrtStationsDeserializer implements JsonDeserializer<StationList> {

   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
    */
   public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
      @Override public SimpleDateFormat initialValue()
      {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      }
   };

   public final boolean addDirectionPlatforms(final Station station, final JsonObject rootObject) {
      final JsonArray direction = rootObject.get("direction").getAsJsonArray();
      final Iterator<JsonElement> iterator = direction.iterator();

      boolean hasDirection = false;

      while (iterator.hasNext()) {
         final JsonObject object = iterator.next().getAsJsonObject();
         final JsonElement platform = object.get("platform");

         // Entries whose platform is absent or JSON null are skipped. For example,
         // [{"platform":null},{"platform":"A","to":"X"}] adds one platform and returns true. Any
         // entry that has a platform must also have "to".
         if (platform != null && !(platform instanceof JsonNull)) {
            station.addPlatforms(platform.getAsString(), object.get("to").getAsString());
            hasDirection = true;
         }
      }

      return hasDirection;
   }

   @Override
   public StationList deserialize(final JsonElement json,
                                  final Type typeOfT,
                                  final JsonDeserializationContext context) {

      final StationList st = new StationList();
      // The cast requires the top-level element to be a JSON array.
      Iterator<JsonElement> iterator = ((JsonArray) json).iterator();
      while (iterator.hasNext()) {
         final JsonObject rootObject = iterator.next().getAsJsonObject();
         final int type = Station.TYPE_MRT;
         final String code = rootObject.get("code").getAsString();
         final String name = rootObject.get("name").getAsString();
         final String stationCode = "";
         final Station station = new Station(code, type, name, stationCode);

         station.latitude = rootObject.get("lat").getAsDouble();
         station.longitude = rootObject.get("lng").getAsDouble();

         // lat and lng are read before this check, so they must be present even on stations that
         // end up skipped.
         if (!addDirectionPlatforms(station, rootObject)) {
            continue;
         }
         station.sortPlatform();
         st.stations.add(station);
      }

      return st;
   }
}
