// Stand-in for the app's backend server: the routes of the other area: info news and
// their details, contact, feedback, FAQ, and each user's bookmarks and history; its data in
// stubs/backend/data/other.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

final class OtherApi {
    /** User state: bookmarks and history entries, newest first (List of JsonObject). */
    static final String BOOKMARKS = "other.bookmarks", HISTORY = "other.history";
    /** The bookmark type of the info news items (InfoNewsActivity, InfoContentActivity). */
    static final String INFO = "prActivityNews";
    static final int PAGE = 10;
    private static final DateTimeFormatter DATE_TH = DateTimeFormatter.ofPattern("d MMMM yyyy", new Locale("th", "TH"));
    private static final DateTimeFormatter DATE_EN = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ENGLISH);

    /**
     * How an item of a bookmark type shows in the bookmark and history lists (BookmarkListModel's
     * DataContent: id, title, image, publishTime, oldestTime, categoryId, …) from its id. The info
     * items are described here; an area may put its own types. An unknown type shows its id only.
     */
    static final Map<String, BiFunction<StubBackend, Integer, JsonObject>> CONTENT = new HashMap<>();

    private static int nextEntryId = 1;

    static void register(StubBackend b) {
        CONTENT.put(INFO, (bk, id) -> summary(info(bk, id)));
        Map<Integer, Integer> views = new HashMap<>();
        List<JsonObject> feedback = new ArrayList<>();

        // InfoNewsPresenter: headers last_id (" " for the first page), oldest_time, version, token
        // (optional: a signed-in user's bookmarks are marked).
        b.get("other/prnews", r -> infoPage(b, r, "otherPrNews"));
        b.get("other/activities", r -> infoPage(b, r, "otherActivities"));

        // InfoPresenterImpl: header id, token (optional). A signed-in user's viewing is added to
        // the history; each answer counts one more view.
        b.get("other/contentDetail", r -> {
            int id = r.intParam("id", -1);
            JsonObject user = r.userOrNull();
            JsonObject item = info(b, id).deepCopy();
            views.merge(id, 1, Integer::sum);
            item.addProperty("viewCount", item.get("viewCount").getAsInt() + views.get(id));
            markBookmark(b, user, item);
            if (user != null) addHistory(b, user, INFO, 0, id);
            JsonArray related = new JsonArray();
            for (JsonObject o : b.list(listOf(b, id))) {
                if (o.get("id").getAsInt() != id && related.size() < 3) related.add(newsObject(b, user, o));
            }
            JsonObject result = new JsonObject();
            result.add("contentNews", item);
            result.add("relateNews", related);
            return result;
        });

        b.get("other/contact", r -> b.data("otherContact"));

        // The FAQ in its order (orderNo), without the withdrawn entries (status 0).
        b.get("other/faq", r -> b.list("otherFaq").stream()
                .filter(o -> o.get("status").getAsInt() == 1)
                .sorted(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(o.get("orderNo").getAsString())))
                .collect(Collectors.toList()));

        // Feedback (multipart): name, subject, description, email and an optional image_file.
        b.post("other/sentFeedBack", r -> {
            for (String field : new String[]{"subject", "description"}) {
                if (r.field(field) == null || r.field(field).trim().isEmpty()) {
                    throw StubBackend.error(400, "721", field + " is missing");
                }
            }
            Request.Part image = r.part("image_file");
            if (image != null && (image.contentType == null || !image.contentType.startsWith("image/"))) {
                throw StubBackend.error(400, "721", "image_file is not an image");
            }
            JsonObject sent = new JsonObject();
            for (String field : new String[]{"name", "email", "subject", "description"}) sent.addProperty(field, r.field(field));
            sent.addProperty("image_bytes", image == null ? 0 : image.data.length);
            feedback.add(sent);
            JsonObject result = new JsonObject();
            result.addProperty("feedback_id", feedback.size());
            return result;
        });

        // Bookmarks and history (header token): grouped by the day they were saved, newest first.
        b.get("other/getBookmarks", r -> byDate(r.state(BOOKMARKS, ArrayList::new)));
        b.get("other/getHistory", r -> byDate(r.state(HISTORY, ArrayList::new)));

        // util.BookmarkHelper from every area: form fields id, type, request_type (optional).
        b.post("other/addBookmarks", r -> {
            List<JsonObject> marks = r.state(BOOKMARKS, ArrayList::new);
            String type = r.field("type");
            int id = r.intParam("id", -1);
            if (type == null || type.isEmpty() || id < 0) throw StubBackend.error(400, "721", "id and type are needed");
            JsonObject mark = find(marks, type, id);
            if (mark == null) {
                mark = entry(b, type, r.intParam("request_type", 0), id);
                marks.add(0, mark);
            }
            JsonObject result = new JsonObject();
            result.addProperty("bookmark_id", mark.get("id").getAsInt());
            result.addProperty("bookmark_available", true);
            return result;
        });

        // Form field id: that entry; no id: all of them.
        b.post("other/deleteBookmarks", r -> delete(r.state(BOOKMARKS, ArrayList::new), r.field("id")));
        b.post("other/deleteHistory", r -> delete(r.state(HISTORY, ArrayList::new), r.field("id")));
    }

    /** Puts a viewing at the top of the user's history (an earlier viewing of the item goes). */
    static void addHistory(StubBackend b, JsonObject user, String type, int requestType, int contentId) {
        List<JsonObject> history = b.state(user, HISTORY, ArrayList::new);
        history.remove(find(history, type, contentId));
        history.add(0, entry(b, type, requestType, contentId));
    }

    /** An info item (of either list) by id; 404 when unknown. */
    static JsonObject info(StubBackend b, int id) {
        return b.find(listOf(b, id), "id", id);
    }

    private static String listOf(StubBackend b, int id) {
        for (JsonObject o : b.list("otherPrNews")) if (o.get("id").getAsInt() == id) return "otherPrNews";
        return "otherActivities";
    }

    private static List<JsonObject> infoPage(StubBackend b, Request r, String key) {
        JsonObject user = r.userOrNull();
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject o : StubBackend.after(b.list(key), "id", r.header("last_id"), PAGE)) {
            JsonObject item = o.deepCopy();
            item.remove("content");
            item.remove("viewCount");
            markBookmark(b, user, item);
            page.add(item);
        }
        return page;
    }

    /** bookmark_available and bookmark_id of an info item for the user (none when signed out). */
    private static void markBookmark(StubBackend b, JsonObject user, JsonObject item) {
        markBookmark(b, user, INFO, item);
    }

    /**
     * bookmark_available and bookmark_id of an item of the bookmark type for the user (none when
     * signed out): every area's answers mark their items with it.
     */
    static void markBookmark(StubBackend b, JsonObject user, String type, JsonObject item) {
        JsonObject mark = user == null ? null
                : find(b.state(user, BOOKMARKS, ArrayList::new), type, item.get("id").getAsInt());
        item.addProperty("bookmark_available", mark != null);
        item.addProperty("bookmark_id", mark == null ? 0 : mark.get("id").getAsInt());
    }

    /** An info item as a related news item (NewsObject's keys). */
    private static JsonObject newsObject(StubBackend b, JsonObject user, JsonObject o) {
        JsonObject n = new JsonObject();
        for (String key : new String[]{"id", "title", "image", "hashtags", "shareurl"}) n.add(key, o.get(key));
        n.add("publish_time", o.get("publishTime"));
        markBookmark(b, user, n);
        return n;
    }

    private static JsonObject summary(JsonObject o) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"id", "title", "image", "publishTime", "oldestTime"}) s.add(key, o.get(key));
        return s;
    }

    private static JsonObject entry(StubBackend b, String type, int requestType, int contentId) {
        BiFunction<StubBackend, Integer, JsonObject> describe = CONTENT.get(type);
        JsonObject data = describe != null ? describe.apply(b, contentId) : new JsonObject();
        if (describe == null) data.addProperty("id", contentId);
        JsonObject e = new JsonObject();
        e.addProperty("id", nextEntryId++);
        e.addProperty("type", type);
        e.addProperty("requestType", requestType);
        e.addProperty("savedAt", LocalDateTime.now().toString());
        e.add("data", data);
        return e;
    }

    private static JsonObject find(List<JsonObject> entries, String type, int contentId) {
        for (JsonObject e : entries) {
            if (e.get("type").getAsString().equals(type) && e.getAsJsonObject("data").get("id").getAsInt() == contentId) return e;
        }
        return null;
    }

    private static Object delete(List<JsonObject> entries, String id) {
        if (id == null || id.trim().isEmpty()) {
            entries.clear();
            return null;
        }
        if (!entries.removeIf(e -> e.get("id").getAsString().equals(id.trim()))) {
            throw StubBackend.error(404, "404", "Unknown id " + id);
        }
        return null;
    }

    /** {"data": [{date, dateEn, data: [entries of that day]}]}, the days in the entries' order. */
    private static JsonObject byDate(List<JsonObject> entries) {
        Map<LocalDate, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject e : entries) {
            days.computeIfAbsent(LocalDateTime.parse(e.get("savedAt").getAsString()).toLocalDate(), d -> new JsonArray()).add(e);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> day : days.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", day.getKey().format(DATE_TH));
            d.addProperty("dateEn", day.getKey().format(DATE_EN));
            d.add("data", day.getValue());
            data.add(d);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result;
    }
}
