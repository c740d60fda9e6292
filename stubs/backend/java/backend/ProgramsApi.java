// Stand-in for the app's backend server: the routes of the programs area; its data in
// stubs/backend/data/programs.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Program menu, top page, category pages and their load-more lists, the program video page, the
 * video categories (tpbs/*), ratings, and the HLS playlists of the "qoder" source keys of every
 * area's data.
 *
 * <p>Program items carry category.key "episode" or "clip"; "highlight" and "recommend" flag the
 * items of those lists. Lists are newest first. A rating is kept per user and item (user state
 * {@link #RATINGS}, "type:id" to the points given); an item's rating_count is the mean of the
 * data's earlier votes (rating_count x rating_votes) and the users' points, and rating_status
 * tells whether the token's user has rated it. Image paths are built from the item's id (the server
 * makes them absolute). Bookmarks are OtherApi's (types {@link #PROGRAM} and {@link #VIDEO});
 * a signed-in user's detail answers go to the history.
 */
final class ProgramsApi {
    /** User state: Map of "type:id" (type as sent to other/addRating) to the points given. */
    static final String RATINGS = "ratings";
    /** The bookmark, rating and history types of program items and videos, as the app sends them. */
    static final String PROGRAM = "program", VIDEO = "myTpbs";
    private static final String M3U8 = "application/vnd.apple.mpegurl";
    /** Tail of the top page, videos of a category page, related videos of a video. */
    private static final int TAIL = 5, VIDEO_PAGE = 5, RELATED = 6, SEGMENTS = 3;

    static void register(StubBackend b) {
        OtherApi.CONTENT.put(PROGRAM, (bk, id) -> summary(bk.find("programItems", "id", id), "program-" + id,
                "first_aired_at", "oldest_time", "categoryId"));
        OtherApi.CONTENT.put(VIDEO, (bk, id) -> summary(bk.find("tpbsVideos", "id", id), "video-" + id,
                "firstAiredAt", "oldestTime", "myTpbs_category_id"));

        b.get("program/get_program_menu", r -> b.data("programMenu"));

        // TopProgramPresenterImpl: the newest episodes of every category, then a tail to page on.
        b.get("program/get_program_top_page", r -> {
            List<JsonObject> episodes = items(b, "episode", 0, null);
            int shown = Math.min(r.intParam("lastshow_length", 7), episodes.size());
            JsonObject result = new JsonObject();
            result.add("lastProgramShow", programs(b, r, episodes.subList(0, shown)));
            result.add("lastProgramShowTail", programs(b, r, episodes.subList(shown, Math.min(shown + TAIL, episodes.size()))));
            result.add("lastProgramHighLight", programs(b, r, first(items(b, null, 0, "highlight"), r.intParam("highlight_length", 5))));
            result.add("recommendProgram", programs(b, r, first(items(b, null, 0, "recommend"), r.intParam("recommend_length", 2))));
            return result;
        });
        b.get("program/get_program_top_next", r -> programs(b, r,
                StubBackend.after(items(b, "episode", 0, null), "id", r.param("last_id"), r.intParam("lastshow_length", TAIL))));

        // ProgramPresenterImpl: a category's page, then its clips, episodes and recommendations.
        b.get("program/get_program_page", r -> {
            int category = category(b, r);
            int page = r.intParam("page", 1), limit = r.intParam("limit", 5);
            JsonObject result = new JsonObject();
            result.add("lastProgramHighLight", programs(b, r, first(items(b, null, category, "highlight"), limit)));
            result.add("lastProgramClip", programs(b, r, StubBackend.page(items(b, "clip", category, null), page, limit)));
            result.add("lastProgramShow", programs(b, r, StubBackend.page(items(b, "episode", category, null), page, limit)));
            result.add("recommendProgram", programs(b, r, first(items(b, null, category, "recommend"), limit)));
            return result;
        });
        b.get("program/get_program_clip", r -> data(programs(b, r, StubBackend.page(items(b, "clip", category(b, r), null),
                r.intParam("page", 1), r.intParam("limit", 5)))));
        b.get("program/get_program_show", r -> data(programs(b, r, StubBackend.page(items(b, "episode", category(b, r), null),
                r.intParam("page", 1), r.intParam("limit", 5)))));
        b.get("program/get_program_recommend", r -> {
            List<String> shown = Arrays.asList(String.valueOf(r.param("exclude")).split(","));
            List<JsonObject> more = items(b, null, category(b, r), "recommend");
            more.removeIf(o -> shown.contains(o.get("id").getAsString()));
            return data(programs(b, r, first(more, r.intParam("limit", 5))));
        });

        // w7.ProgramPresenter: the item, the other episodes of its program, and either the clips
        // of its category (a clip) or the clips of its program (an episode).
        b.get("program/get_program_video_page", r -> {
            JsonObject item = b.find("programItems", "id", r.longParam("videoid", -1));
            int program = item.get("program_id").getAsInt();
            boolean clip = "clip".equals(item.getAsJsonObject("category").get("key").getAsString());
            Predicate<JsonObject> other = o -> o.get("id").getAsInt() != item.get("id").getAsInt();
            List<JsonObject> history = items(b, "episode", 0, null);
            history.removeIf(o -> o.get("program_id").getAsInt() != program || !other.test(o));
            List<JsonObject> clips = items(b, "clip", clip ? item.get("category_id").getAsInt() : 0, null);
            clips.removeIf(o -> !other.test(o) || (!clip && o.get("program_id").getAsInt() != program));
            if (r.userOrNull() != null) {
                OtherApi.addHistory(b, r.user(), PROGRAM, r.intParam("request_type", item.get("request_type").getAsInt()), item.get("id").getAsInt());
            }
            JsonObject result = new JsonObject();
            result.add("videoInfo", programs(b, r, List.of(item)));
            result.add("videoHistory", programs(b, r, history));
            result.add(clip ? "videoRelate" : "videoSubClip", programs(b, r, first(clips, RELATED)));
            return result;
        });

        // MyTPBSPresenter: the video categories.
        b.get("tpbs/menu", r -> b.data("tpbsMenu"));

        // CategoriesPresenter (category_id, last_id, oldest_time) pages a category; VideoHomeLoader
        // sends an id instead and gets that video with the others of its category.
        b.get("tpbs/video", r -> {
            int category = b.find("tpbsMenu", "id", r.intParam("category_id", 0)).get("id").getAsInt();
            List<JsonObject> videos = new ArrayList<>(b.list("tpbsVideos"));
            videos.removeIf(o -> o.get("category_id").getAsInt() != category);
            videos.sort(newest("firstAiredAt"));
            String id = r.param("id");
            if (id == null || id.trim().isEmpty()) {
                return videos(b, r, StubBackend.after(videos, "id", r.param("last_id"), VIDEO_PAGE));
            }
            JsonObject video = videos.stream().filter(o -> o.get("id").getAsString().equals(id.trim())).findFirst()
                    .orElseThrow(() -> StubBackend.error(404, "404", "Unknown id " + id + " in category " + category));
            videos.remove(video);
            if (r.userOrNull() != null) OtherApi.addHistory(b, r.user(), VIDEO, 1, video.get("id").getAsInt());
            JsonObject result = new JsonObject();
            result.add("detailVideo", videos(b, r, List.of(video)).get(0));
            result.add("relateVideo", videos(b, r, first(videos, RELATED)));
            return result;
        });

        // Dialog/RatingDialog: fields id, rating_point (1-5), type, program_id, [request_type].
        b.post("other/addRating", r -> {
            JsonObject user = r.user();
            String type = r.field("type"), id = r.field("id");
            int point = r.intParam("rating_point", 0);
            if (type == null || type.isEmpty() || id == null || id.isEmpty()) {
                throw StubBackend.error(400, "721", "id and type are required");
            }
            if (point < 1 || point > 5) throw StubBackend.error(400, "721", "rating_point must be 1 to 5");
            JsonObject item = rated(b, type, id), answer = new JsonObject();
            if (item != null) {
                answer.add("rating_count", item.get("rating_count"));
                answer.add("rating_votes", item.get("rating_votes"));
            }
            b.<Map<String, Integer>>state(user, RATINGS, HashMap::new).put(type + ":" + id, point);
            return rating(b, user, type, id, answer);
        });

        // CustomVideoView: the master playlist of a source key (variants named "720p", absolute
        // URIs on this host), each variant's media playlist, and its tiny generated segments.
        b.get("video-objects/{key}/playlist.m3u8", r -> {
            String key = sourceKey(b, r);
            StringBuilder m = new StringBuilder("#EXTM3U\n");
            for (JsonObject v : b.list("hlsVariants")) {
                m.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v.get("bandwidth").getAsInt())
                        .append(",RESOLUTION=").append(v.get("resolution").getAsString())
                        .append(",NAME=\"").append(v.get("name").getAsString()).append("\"\n")
                        .append(base(r)).append("video-objects/").append(key).append('/')
                        .append(v.get("name").getAsString()).append(".m3u8\n");
            }
            return new Raw(M3U8, m.toString().getBytes(StandardCharsets.UTF_8));
        });
        b.get("video-objects/{key}/{file}", r -> {
            sourceKey(b, r);
            String variant = variant(b, r.path("file").replaceFirst("\\.m3u8$", ""));
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < SEGMENTS; i++) m.append("#EXTINF:4.0,\n").append(variant).append('/').append(i).append(".ts\n");
            return new Raw(M3U8, m.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
        });
        b.get("video-objects/{key}/{variant}/{segment}", r -> {
            sourceKey(b, r);
            JsonObject variant = b.find("hlsVariants", "name", variant(b, r.path("variant")));
            if (!r.path("segment").matches("[0-" + (SEGMENTS - 1) + "]\\.ts")) {
                throw StubBackend.error(404, "404", "Unknown segment " + r.path("segment"));
            }
            String[] size = variant.get("resolution").getAsString().split("x");
            return new Raw("video/mp2t", segment(Integer.parseInt(size[0]), Integer.parseInt(size[1]), 90000L * 4 * (r.path("segment").charAt(0) - '0')));
        });
    }

    /** Program items of a kind (category.key) and category (0: any) with a flag set (or null), newest first. */
    private static List<JsonObject> items(StubBackend b, String kind, int category, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.list("programItems")) {
            if ((kind == null || kind.equals(o.getAsJsonObject("category").get("key").getAsString()))
                    && (category == 0 || o.get("category_id").getAsInt() == category)
                    && (flag == null || (o.has(flag) && o.get(flag).getAsBoolean()))) {
                out.add(o);
            }
        }
        out.sort(newest("first_aired_at"));
        return out;
    }

    private static Comparator<JsonObject> newest(String timeKey) {
        return Comparator.comparing((JsonObject o) -> o.get(timeKey).getAsString())
                .thenComparing(o -> o.get("id").getAsInt()).reversed();
    }

    private static <T> List<T> first(List<T> items, int n) {
        return new ArrayList<>(items.subList(0, Math.max(0, Math.min(n, items.size()))));
    }

    /** The category_id sent, which must be a category page of the program menu; 404 otherwise. */
    private static int category(StubBackend b, Request r) {
        int category = r.intParam("category_id", 0);
        for (JsonObject m : b.list("programMenu")) {
            String page = m.get("displayPage").getAsString();
            if (m.get("id").getAsInt() == category && !page.equalsIgnoreCase("topProgram") && !page.equalsIgnoreCase("myTpbs")) {
                return category;
            }
        }
        throw StubBackend.error(404, "404", "Unknown program category " + category);
    }

    private static JsonObject data(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("data", items);
        return o;
    }

    /** Copies of program items as answered: the program's schedule, images, share URL, rating. */
    private static JsonArray programs(StubBackend b, Request r, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        JsonObject user = r.userOrNull();
        for (JsonObject item : items) {
            JsonObject o = item.deepCopy();
            for (JsonObject p : b.list("programTitles")) {
                if (p.get("program_id").getAsInt() == o.get("program_id").getAsInt()) {
                    JsonObject program = new JsonObject();
                    program.add("schedule", p.get("schedule"));
                    o.add("program", program);
                    o.add("schedule", p.get("schedule"));
                }
            }
            o.addProperty("shareurl", base(r) + "share/program/" + o.get("id").getAsString());
            o.add("display_image", image("program-" + o.get("id").getAsString()));
            rating(b, user, PROGRAM, o.get("id").getAsString(), o);
            OtherApi.markBookmark(b, user, PROGRAM, o);
            out.add(o);
        }
        return out;
    }

    /** Copies of videos as answered: images, share URL, rating. */
    private static JsonArray videos(StubBackend b, Request r, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        JsonObject user = r.userOrNull();
        for (JsonObject item : items) {
            JsonObject o = item.deepCopy();
            o.addProperty("shareurl", base(r) + "share/video/" + o.get("id").getAsString());
            o.add("displayImage", image("video-" + o.get("id").getAsString()));
            rating(b, user, VIDEO, o.get("id").getAsString(), o);
            OtherApi.markBookmark(b, user, VIDEO, o);
            out.add(o);
        }
        return out;
    }

    private static JsonObject image(String name) {
        JsonObject sizes = new JsonObject();
        for (String size : new String[] {"default", "large", "small"}) {
            JsonObject s = new JsonObject();
            s.addProperty("url", "img/" + name + "-" + size + ".png");
            sizes.add(size, s);
        }
        JsonObject image = new JsonObject();
        image.add("sizes", sizes);
        return image;
    }

    /** The item a rating of this type is for: a program item, a video, a news clip or play item, or null for other types. */
    private static JsonObject rated(StubBackend b, String type, String id) {
        if (type.equals(PROGRAM)) return b.find("programItems", "id", id);
        if (type.equals(VIDEO)) return b.find("tpbsVideos", "id", id);
        if (type.equals(NewsApi.CLIP)) return b.find("newsClips", "id", id);
        if (type.equals(NewsApi.PLAY)) return b.find("newsTpbsPlay", "id", id);
        return null;
    }

    /** Sets o's rating_count (mean of the data's votes and the users' points) and rating_status. */
    static JsonObject rating(StubBackend b, JsonObject user, String type, String id, JsonObject o) {
        int votes = o.has("rating_votes") ? o.get("rating_votes").getAsInt() : 0;
        double sum = votes == 0 ? 0 : o.get("rating_count").getAsDouble() * votes;
        String key = type + ":" + id;
        for (JsonObject u : b.list("users")) {
            Integer point = b.<Map<String, Integer>>state(u, RATINGS, HashMap::new).get(key);
            if (point != null) {
                sum += point;
                votes++;
            }
        }
        o.addProperty("rating_count", votes == 0 ? 0 : Math.round(sum * 10 / votes) / 10.0);
        o.addProperty("rating_status", user != null && b.<Map<String, Integer>>state(user, RATINGS, HashMap::new).containsKey(key));
        o.remove("rating_votes");
        return o;
    }

    /**
     * How an item shows in the bookmark and history lists (BookmarkListModel.DataContent): its
     * title, image path, time and category.
     */
    private static JsonObject summary(JsonObject o, String image, String time, String oldest, String categoryKey) {
        JsonObject s = new JsonObject();
        s.add("id", o.get("id"));
        s.add("title", o.get("title"));
        s.addProperty("image", "img/" + image + "-default.png");
        s.add("publishTime", o.get(time));
        s.add("oldestTime", o.get(oldest));
        s.add(categoryKey, o.get("category_id"));
        return s;
    }

    /** "http://host:port/" of this request. */
    private static String base(Request r) {
        return "http://" + r.header("Host") + "/";
    }

    /** The {key} of the path: the source key of a "qoder" item in any area's data; 404 otherwise. */
    private static String sourceKey(StubBackend b, Request r) {
        String key = r.path("key");
        for (JsonElement e : b.allData()) {
            if (hasSource(e, key)) return key;
        }
        throw StubBackend.error(404, "404", "Unknown source key " + key);
    }

    private static boolean hasSource(JsonElement e, String key) {
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) if (hasSource(i, key)) return true;
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String[] k : new String[][] {{"source_key", "source_type"}, {"sourceKey", "sourceType"}}) {
                if (o.has(k[0]) && o.has(k[1]) && o.get(k[0]).getAsString().equals(key)
                        && o.get(k[1]).getAsString().equalsIgnoreCase("qoder")) return true;
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) if (hasSource(en.getValue(), key)) return true;
        }
        return false;
    }

    /**
     * A segment of a variant: MPEG-TS packets of a PAT, a PMT with one H.264 stream (PID 0x100)
     * and a PES with the stream's parameter sets (an SPS of the variant's size, a PPS) between
     * access unit delimiters, so a player learns the track's format; it holds no pictures. pts is
     * its start in 90 kHz ticks.
     */
    static byte[] segment(int width, int height, long pts) {
        int wMbs = (width + 15) / 16, hMbs = (height + 15) / 16;
        Bits sps = new Bits().u(8, 66).u(8, 0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(wMbs - 1).ue(hMbs - 1).u(1, 1).u(1, 1);
        boolean crop = wMbs * 16 != width || hMbs * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) sps.ue(0).ue((wMbs * 16 - width) / 2).ue(0).ue((hMbs * 16 - height) / 2);
        byte[] aud = {0, 0, 0, 1, 9, (byte) 0xF0};
        ByteArrayOutputStream es = new ByteArrayOutputStream();
        es.writeBytes(aud);
        es.writeBytes(new byte[] {0, 0, 0, 1, 0x67});
        es.writeBytes(sps.u(1, 1).bytes());
        es.writeBytes(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80});
        es.writeBytes(aud);
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int length = 8 + es.size();
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | ((pts >> 14) & 0xFE)),
                (byte) (pts >> 7), (byte) (0x01 | ((pts << 1) & 0xFE))});
        pes.writeBytes(es.toByteArray());
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        ts.writeBytes(packet(0, section(0x00, new byte[] {0, 1, (byte) 0xF0, 0x00})));
        ts.writeBytes(packet(0x1000, section(0x02, new byte[] {(byte) 0xE1, 0x00, (byte) 0xF0, 0x00, 0x1B, (byte) 0xE1, 0x00, (byte) 0xF0, 0x00})));
        ts.writeBytes(packet(0x100, pes.toByteArray()));
        return ts.toByteArray();
    }

    /** A PSI section (table id 0 PAT or 2 PMT, id 1, version 0) with its CRC, behind a pointer field. */
    private static byte[] section(int table, byte[] body) {
        int length = 5 + body.length + 4;
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.writeBytes(new byte[] {(byte) table, (byte) (0xB0 | (length >> 8)), (byte) length, 0, 1, (byte) 0xC1, 0, 0});
        s.writeBytes(body);
        int crc = 0xFFFFFFFF;
        for (byte x : s.toByteArray()) {
            crc ^= (x & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
        }
        s.writeBytes(new byte[] {(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
        byte[] out = new byte[s.size() + 1];
        System.arraycopy(s.toByteArray(), 0, out, 1, s.size());
        return out;
    }

    /** One 188-byte TS packet starting a payload unit on pid; payloads are short, stuffed by an adaptation field. */
    private static byte[] packet(int pid, byte[] payload) {
        byte[] p = new byte[188];
        Arrays.fill(p, (byte) 0xFF);
        int stuffing = 184 - payload.length;
        p[0] = 0x47;
        p[1] = (byte) (0x40 | (pid >> 8));
        p[2] = (byte) pid;
        p[3] = (byte) (stuffing > 0 ? 0x30 : 0x10);
        if (stuffing > 0) {
            p[4] = (byte) (stuffing - 1);
            if (stuffing > 1) p[5] = 0;
        }
        System.arraycopy(payload, 0, p, 4 + stuffing, payload.length);
        return p;
    }

    /** Bits of an H.264 parameter set: fixed-width and Exp-Golomb fields, then the bytes. */
    private static final class Bits {
        private final StringBuilder bits = new StringBuilder();

        Bits u(int n, int v) {
            for (int i = n - 1; i >= 0; i--) bits.append((v >> i) & 1);
            return this;
        }

        Bits ue(int v) {
            int n = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(n - 1, 0).u(n, v + 1);
        }

        byte[] bytes() {
            while (bits.length() % 8 != 0) bits.append('0');
            byte[] out = new byte[bits.length() / 8];
            for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(bits.substring(8 * i, 8 * i + 8), 2);
            return out;
        }
    }

    private static String variant(StubBackend b, String name) {
        for (JsonObject v : b.list("hlsVariants")) {
            if (v.get("name").getAsString().equals(name)) return name;
        }
        throw StubBackend.error(404, "404", "Unknown variant " + name);
    }
}
