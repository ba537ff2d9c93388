/*
 * Unit checks of the JSON layer with no server involved. SgTrainUtil turns arrival JSON into a
 * TrainArrival: it formats the times and takes the station code from the platform's description.
 * It also drops stations that have no platform. SimpleGetRequest inflates gzip-encoded response
 * bodies before handing them on.
 */
package com.evtaren.app.sgtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.NetworkResponse;
import com.evtaren.app.sgtrain.entity.StationList;
import com.evtaren.app.sgtrain.entity.TrainArrival;
import com.evtaren.app.sgtrain.entity.TrainStationPlatform;
import com.evtaren.app.sgtrain.old.json.LoadTrainArrivalTimingRequest;
import com.evtaren.app.sgtrain.old.json.SimpleGetRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ArrivalJsonTest {

    /**
     * The next and subsequent values are pasted in raw, so callers can pass numbers, quoted
     * strings or null. Both destinations are fixed to the same station.
     */
    static String json(String next, String subsequent) {
        return "{\"results\":{\"next_train_arr\":" + next + ",\"subseq_train_arr\":" + subsequent
                + ",\"next_train_destination\":\"Jurong East\",\"subseq_train_destination\":\"Jurong East\"}}";
    }

    @Test
    public void arrivalTimesAreFormattedAndTheStationCodeComesFromTheLastBracket() {
        // The description has two bracketed parts. The expected code NS1 comes from the last one,
        // not from "(West)".
        TrainStationPlatform platform = new TrainStationPlatform("NS24_NS1", "Jurong East (West) (NS1)");
        // 3 becomes "3 mins" and 1 becomes the singular "1 min".
        TrainArrival arrival = SgTrainUtil.parseArrivalsJson(platform, json("3", "1"));
        assertEquals("3 mins", arrival.arrival1);
        assertEquals("1 min", arrival.arrival2);
        assertEquals("NS1", arrival.stationCode);
        // "A) (B" has no well-formed last bracket pair, so stationCode stays null. The string "Ar"
        // is shown as "Arr", and a null time becomes an empty string.
        arrival = SgTrainUtil.parseArrivalsJson(new TrainStationPlatform("X", "A) (B"), json("\"Ar\"", "null"));
        assertEquals("Arr", arrival.arrival1);
        assertEquals("", arrival.arrival2);
        assertNull(arrival.stationCode);
    }

    @Test
    public void stationsWithoutAPlatformAreDropped() {
        // XX lists only a null platform, so it is dropped and only AMK is left. AMK's first
        // platform is expected to be NS16_NS1, although NS16_NS28 comes first in the JSON.
        StationList list = SgTrainUtil.parseStationsJson("["
                + "{\"code\":\"AMK\",\"name\":\"Ang Mo Kio\",\"lat\":1.37,\"lng\":103.85,\"direction\":["
                + "{\"platform\":\"NS16_NS28\",\"to\":\"Marina South Pier (NS28)\"},{\"platform\":\"NS16_NS1\",\"to\":\"Jurong East (NS1)\"}]},"
                + "{\"code\":\"XX\",\"name\":\"Closed\",\"lat\":1,\"lng\":103,\"direction\":[{\"platform\":null,\"to\":\"Y (Y1)\"}]}]");
        assertEquals(1, list.stations.size());
        assertEquals("NS16_NS1", list.stations.get(0).platforms.get(0).name);
    }

    @Test
    public void gzippedBodiesAreInflated() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
            gzip.write(json("2", "9").getBytes(StandardCharsets.UTF_8));
        }
        // The URL is the arrival prefix plus a platform id, and the other arguments are null or
        // false.
        SimpleGetRequest request = new SimpleGetRequest(LoadTrainArrivalTimingRequest.URL_PREFIX + "NS1_NS28", null, null, false);
        // The Content-Encoding header marks the body as gzip. The parsed result must equal the
        // text before compression.
        NetworkResponse response = new NetworkResponse(body.toByteArray(), Collections.singletonMap("Content-Encoding", "gzip"));
        assertEquals(json("2", "9"), request.parseNetworkResponse(response).result);
    }
}
