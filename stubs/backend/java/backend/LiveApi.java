// Stand-in for the app's backend server: the routes of the live area; its data in
// stubs/backend/data/live.json. The channel plays a week of programmes (liveSchedule, local times
// of day; a programme with a "day" airs on that weekday only, the others every day) and is off air
// outside them; each programme's program_id names the catalogue programme (programs.json) whose
// episodes are its related videos. Times are written as the app reads them: local wall-clock time
// in "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", the Z a literal (next_live's start_time is "HH:mm", which its
// rows show as it comes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class LiveApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            HOUR = DateTimeFormatter.ofPattern("HH:mm");
    /** Seconds per segment of the live playlists. */
    private static final int SEGMENT = 6;

    static void register(StubBackend b) {
        // live/LiveApiLoader, FullLiveActivity: the programme on air now (null when off air), the
        // off-air image and titles, and the stream addresses on this server.
        b.get("live/get_live", r -> {
            JsonObject channel = b.data("liveChannel").getAsJsonObject();
            JsonObject result = new JsonObject();
            JsonObject onAir = onAir(b, LocalDateTime.now());
            JsonObject live = null;
            if (onAir != null) {
                live = new JsonObject();
                live.addProperty("id", onAir.get("id").getAsLong());
                for (String k : new String[]{"program_title", "episode_title", "soundtrack", "closed_captions", "audio_desc"}) {
                    live.add(k, onAir.get(k));
                }
            }
            result.add("live", live);
            for (String k : new String[]{"deadAired_image", "title_en", "title_th"}) result.add(k, channel.get(k));
            String base = "http://" + r.header("Host") + "/live/stream/";
            JsonObject stream = new JsonObject();
            for (JsonElement lang : channel.getAsJsonArray("streams")) {
                JsonObject type = new JsonObject();
                type.add("urls", urls(base + lang.getAsString()));
                type.add("urlPorts", urls(base + lang.getAsString() + "/port"));
                stream.add(lang.getAsString(), type);
            }
            result.add("stream", stream);
            JsonObject data = new JsonObject();
            data.addProperty("url", base + "th/auto/playlist.m3u8");
            result.add("data", data);
            return result;
        });

        // The next five programmes that start after now, into the following day.
        b.get("live/next_live", r -> {
            LocalDateTime now = LocalDateTime.now();
            List<JsonObject> next = new ArrayList<>();
            for (int d = 0; d < 2; d++) {
                for (JsonObject p : day(b, now.toLocalDate().plusDays(d), now)) {
                    if (next.size() < 5 && start(p).isAfter(now)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("episode_id", p.get("id").getAsLong());
                        o.add("program_title", p.get("program_title"));
                        o.addProperty("start_time", start(p).format(HOUR));
                        o.add("display_image", p.get("display_image"));
                        next.add(o);
                    }
                }
            }
            return next;
        });

        // Episodes of the catalogue programme (programs.json programItems) that the programme on
        // air (the next one when off air) belongs with by its program_id, newest first; a tap opens
        // the episode's program video page.
        b.get("live/related_live", r -> {
            LocalDateTime now = LocalDateTime.now();
            JsonObject programme = onAir(b, now);
            for (int d = 0; programme == null && d < 2; d++) {
                for (JsonObject p : day(b, now.toLocalDate().plusDays(d), now)) {
                    if (programme == null && start(p).isAfter(now)) programme = p;
                }
            }
            List<JsonObject> related = new ArrayList<>();
            for (JsonObject v : b.list("programItems")) {
                if (programme != null && v.get("program_id").equals(programme.get("program_id"))
                        && "episode".equals(v.getAsJsonObject("category").get("key").getAsString())) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "request_type", "category_id", "title", "first_aired_at"}) o.add(k, v.get(k));
                    o.add("display_image", image("img/program-" + v.get("id").getAsString() + "-default.png"));
                    related.add(o);
                }
            }
            related.sort(Comparator.comparing((JsonObject o) -> o.get("first_aired_at").getAsString()).reversed());
            return related;
        });

        // app/live2/ScheduleLoader: the programmes of the day sent in the "date" header
        // (yyyy-MM-dd), with active_state 0 ended, 1 on air, 2 to come.
        b.get("schedule/schedule_date", r -> {
            String date = r.header("date");
            if (date == null || date.trim().isEmpty()) throw StubBackend.error(400, "721", "date is missing");
            try {
                return day(b, LocalDate.parse(date.trim()), LocalDateTime.now());
            } catch (DateTimeParseException e) {
                throw StubBackend.error(400, "721", "date is not a yyyy-MM-dd date: " + date);
            }
        });
    }

    /** A day's programmes as the schedule answers them; the id is the day's number * 100 + slot. */
    private static List<JsonObject> day(StubBackend b, LocalDate day, LocalDateTime now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : b.list("liveSchedule")) {
            if (s.has("day") && !s.get("day").getAsString().equals(day.getDayOfWeek().name())) continue;
            LocalDateTime start = at(day, s.get("start").getAsString());
            LocalDateTime end = at(day, s.get("end").getAsString());
            JsonObject p = new JsonObject();
            p.addProperty("id", day.toEpochDay() * 100 + s.get("slot").getAsInt());
            for (String k : new String[]{"program_id", "program_title", "episode_title", "soundtrack", "closed_captions", "audio_desc"}) {
                p.add(k, s.get(k));
            }
            p.addProperty("start_time", start.format(TIME));
            p.addProperty("end_time", end.format(TIME));
            p.addProperty("active_state", now.isBefore(start) ? 2 : now.isBefore(end) ? 1 : 0);
            p.add("display_image", image(s.get("image").getAsString()));
            out.add(p);
        }
        return out;
    }

    /** Today's programme whose time holds now, or null when the channel is off air. */
    private static JsonObject onAir(StubBackend b, LocalDateTime now) {
        for (JsonObject p : day(b, now.toLocalDate(), now)) {
            if (p.get("active_state").getAsInt() == 1) return p;
        }
        return null;
    }

    private static LocalDateTime start(JsonObject programme) {
        return LocalDateTime.parse(programme.get("start_time").getAsString(), TIME);
    }

    /** "HH:mm" on the day; "24:00" is the next day's midnight. */
    private static LocalDateTime at(LocalDate day, String time) {
        return time.equals("24:00") ? day.plusDays(1).atStartOfDay() : day.atTime(LocalTime.parse(time));
    }

    private static JsonObject image(String url) {
        JsonObject detail = new JsonObject();
        detail.addProperty("url", url);
        JsonObject sizes = new JsonObject();
        sizes.add("default", detail);
        JsonObject image = new JsonObject();
        image.add("sizes", sizes);
        return image;
    }

    /** A stream's addresses: auto (the player adds "/playlist.m3u8"), item0..item4 = 144p..1080p. */
    private static JsonObject urls(String base) {
        JsonObject urls = new JsonObject();
        urls.addProperty("auto", base + "/auto");
        String[] heights = {"144p", "240p", "480p", "720p", "1080p"};
        for (int i = 0; i < heights.length; i++) urls.addProperty("item" + i, base + "/" + heights[i] + ".m3u8");
        return urls;
    }

    /**
     * Answers GET /live/stream/{lang}/….m3u8 with a live HLS media playlist (three segments, the
     * media sequence following the clock), and its segment-N.ts with a segment of the channel's
     * resolution made as the videos' are (ProgramsApi); an unknown stream or path answers 404.
     */
    static void playlist(StubBackend b, HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonArray streams = b.data("liveChannel").getAsJsonObject().getAsJsonArray("streams");
        if (ex.getRequestMethod().equals("GET") && parts.length > 4 && parts[parts.length - 1].matches("segment-\\d{1,12}\\.ts")
                && streams.contains(new JsonPrimitive(parts[3]))) {
            String[] size = b.data("liveChannel").getAsJsonObject().get("resolution").getAsString().split("x");
            new Raw("video/mp2t", ProgramsApi.segment(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                    90000L * SEGMENT * Long.parseLong(parts[parts.length - 1].replaceAll("\\D", "")))).send(ex);
            return;
        }
        int status = 404;
        StringBuilder text = new StringBuilder("Unknown stream\n");
        if (ex.getRequestMethod().equals("GET") && parts.length > 4 && parts[parts.length - 1].endsWith(".m3u8")
                && streams.contains(new JsonPrimitive(parts[3]))) {
            long sequence = System.currentTimeMillis() / 1000 / SEGMENT;
            status = 200;
            text.setLength(0);
            text.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(SEGMENT)
                    .append("\n#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
            for (long s = sequence; s < sequence + 3; s++) {
                text.append("#EXTINF:").append(SEGMENT).append(".0,\nsegment-").append(s).append(".ts\n");
            }
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/vnd.apple.mpegurl" : "text/plain");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
