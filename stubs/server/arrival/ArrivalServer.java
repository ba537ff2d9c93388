/*
 * Replacement for the train arrival time service that LoadTrainArrivalTimingRequest asks, which
 * can't be reached from here. Plain JDK. It answers GET /smrt/api/train_arrival_time/?platform=CODE
 * with the JSON that TrainArrivalDeserializer reads, computed from timetable.csv beside this file
 * (per platform: destination, first and last train in Singapore time, minutes between trains) and
 * the clock: "Ar" for a train arriving now, "N/A" outside service hours, HTTP 404 for an unknown
 * platform. Gzips the body when the request accepts gzip.
 *
 * Run from the project's root: java stubs/server/arrival/ArrivalServer.java [port]   (8765 by default)
 */
package arrival;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class ArrivalServer {
    public static final Path TIMETABLE = Paths.get("stubs/server/arrival/timetable.csv");
    public static final ZoneId SINGAPORE = ZoneId.of("Asia/Singapore");
    public static final String PATH = "/smrt/api/train_arrival_time/";
    public static final int DAY = 24 * 60;

    /** platform -> {destination, first, last, minutes between trains} */
    public final Map<String, String[]> timetable = new HashMap<>();
    public final Clock clock;
    public final HttpServer server;

    public ArrivalServer(int port, Path timetableFile, Clock clock) throws IOException {
        List<String> lines = Files.readAllLines(timetableFile, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] part = line.split(",");
            timetable.put(part[0], new String[] {part[1], part[2], part[3], part[4]});
        }
        this.clock = clock;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ArrivalServer server = new ArrivalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765, TIMETABLE, Clock.systemUTC());
        System.out.println("arrival service replacement on http://127.0.0.1:" + server.port() + PATH);
    }

    public static int minutes(String time) {
        LocalTime t = LocalTime.parse(time);
        return t.getHour() * 60 + t.getMinute();
    }

    /**
     * @return the JSON of a platform, or null for an unknown one.
     */
    public String arrivalsJson(String platform) {
        String[] row = timetable.get(platform);
        if (row == null) {
            return null;
        }
        LocalTime time = LocalTime.now(clock.withZone(SINGAPORE));
        int now = time.getHour() * 60 + time.getMinute();
        int first = minutes(row[1]);
        int last = minutes(row[2]);
        int headway = Integer.parseInt(row[3]);
        // A last train earlier than the first is read as running after midnight: first 05:30 and
        // last 00:30 give last 1470, and now 00:10 becomes 1450, which is still in service.
        if (last < first) {
            // the last train runs after midnight
            last += DAY;
            if (now < first) {
                now += DAY;
            }
        }
        // JSON values: a number of minutes, or a word
        String next = "\"N/A\"";
        String subsequent = "\"N/A\"";
        if (now >= first && now <= last) {
            // Arrivals come only from the timetable and the clock: the first train plus whole
            // headways, rounded up to now. First 05:30 (330), headway 4 and now 05:41 (341) give
            // (11 + 3) / 4 * 4 = 12, so nextTrain is 342, next is 1, and subsequent is 5 while 346
            // is within last.
            int nextTrain = first + (now - first + headway - 1) / headway * headway;
            next = nextTrain == now ? "\"Ar\"" : String.valueOf(nextTrain - now);
            if (nextTrain + headway <= last) {
                subsequent = String.valueOf(nextTrain + headway - now);
            }
        }
        return "{\"status\":\"ok\",\"results\":{"
                + "\"next_train_arr\":" + next + ",\"subseq_train_arr\":" + subsequent
                + ",\"next_train_destination\":\"" + row[0] + "\",\"subseq_train_destination\":\"" + row[0] + "\"}}";
    }

    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String platform = query != null && query.startsWith("platform=") ? query.substring("platform=".length()) : "";
        String json = arrivalsJson(platform);
        byte[] body = (json != null ? json : "{\"status\":\"unknown platform\"}").getBytes(StandardCharsets.UTF_8);
        String acceptEncoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (acceptEncoding != null && acceptEncoding.contains("gzip")) {
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
                gzip.write(body);
            }
            body = gzipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
