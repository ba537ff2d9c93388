/*
 * A Gson deserializer that reads the "results" object and fills a TrainArrival with two formatted
 * arrival times and two destination names. formatArrivalTime renders numeric minutes as text and
 * passes other strings through.
 */
package com.evtaren.app.sgtrain.old.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.evtaren.app.sgtrain.entity.TrainArrival;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Deserializes the train arrival timing JSON into a {@link TrainArrival}.
 */
public class TrainArrivalDeserializer implements JsonDeserializer<TrainArrival> {

   /**
    * SimpleDateFormat is not thread-safe, so each thread keeps its own copy.
    */
   public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
      @Override public SimpleDateFormat initialValue()
      {
         return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      }
   };

   public final String formatArrivalTime(JsonElement arrivalTime) {
      if (arrivalTime != null && !(arrivalTime instanceof JsonNull)) {
         try {
            final int arrivalInMinutes = arrivalTime.getAsInt();
            // Numbers become minute text: 1 gives "1 min" and 5 gives "5 mins". Because the test
            // is <= 1, zero and negative values also take the singular form.
            return arrivalInMinutes <= 1 ? arrivalInMinutes + " min" : arrivalInMinutes + " mins";
         } catch (Exception e) {
            // Non-numeric values end up here because getAsInt throws. The text is returned as-is,
            // except that "Ar" becomes "Arr".
            String arrivalInText = arrivalTime.getAsString();
            if ("Ar".equals(arrivalInText)) {
               arrivalInText = "Arr";
            }
            return arrivalInText;
         }
      } else {
         // A missing or JSON-null time yields an empty string.
         return "";
      }
   }

   @Override
   public TrainArrival deserialize(final JsonElement json,
                                   final Type typeOfT,
                                   final JsonDeserializationContext context) {

      final TrainArrival traData = new TrainArrival();
      final JsonObject jo = (JsonObject) json;

      // Note: does not check "status"

      final JsonObject jResults = jo.get("results").getAsJsonObject();

      traData.arrival1 = formatArrivalTime(jResults.get("next_train_arr"));
      traData.arrival2 = formatArrivalTime(jResults.get("subseq_train_arr"));
      // Unlike the arrival times, the destinations are read directly, so both keys must be present
      // and non-null.
      traData.destination1 = jResults.get("next_train_destination").getAsString();
      traData.destination2 = jResults.get("subseq_train_destination").getAsString();

      return traData;
   }
}
