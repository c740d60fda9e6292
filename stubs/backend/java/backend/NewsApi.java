// Stand-in for the app's backend server: the routes of the news area; its data in
// stubs/backend/data/news.json.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsApi {
    /** Page sizes: the top-news head, then tail pages, category/clip/play pages. */
    static final int HEAD = 5, PAGE = 10;
    /** The bookmark types the news tab's lists send to util.BookmarkHelper. */
    static final String NEWS = "news", HOT_ISSUE = "hot_issue", GALLERY = "gallery", CLIP = "new_clip", PLAY = "tpbs_play";

    /**
     * The detail shapes of news/get_news_clip and news/get_tpbs_play (sent with an id header) belong
     * to the content area: ContentApi sets these to its handlers.
     */
    static StubBackend.Handler clipDetail = r -> {
        throw StubBackend.error(404, "404", "Unknown clip " + r.header("id"));
    };
    static StubBackend.Handler playDetail = r -> {
        throw StubBackend.error(404, "404", "Unknown play item " + r.header("id"));
    };

    static void register(StubBackend b) {
        // How the news tab's items (also the content area's details) show in the bookmark and history lists.
        OtherApi.CONTENT.put(NEWS, (bk, id) -> summary(bk, "newsItems", id, "publish_time"));
        OtherApi.CONTENT.put(HOT_ISSUE, (bk, id) -> summary(bk, "newsHotIssues", id, "publish_time"));
        OtherApi.CONTENT.put(GALLERY, (bk, id) -> summary(bk, "newsGalleries", id, "publish_time"));
        OtherApi.CONTENT.put(CLIP, (bk, id) -> summary(bk, "newsClips", id, "firstAiredAt"));
        OtherApi.CONTENT.put(PLAY, (bk, id) -> summary(bk, "newsTpbsPlay", id, "first_aired_at"));

        // NewsPresenter: the tab's pages.
        b.get("news/get_news_menu", r -> b.list("newsMenu"));

        // NewsRepositoryImpl: headers lat, lng. Hot topics, the newest news (head), the first tail
        // page with its cursor, oil prices and the weather of the station nearest the position.
        b.get("news/get_news_topnews", r -> {
            double lat = number(r, "lat"), lng = number(r, "lng");
            List<JsonObject> news = marked(b, r, NEWS, newest(b.list("newsItems"), "publish_time"));
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject n : news) if (n.has("hot") && n.get("hot").getAsBoolean()) hot.add(n);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("hotTopics", hot);
            result.put("topNewsHead", news.subList(0, Math.min(HEAD, news.size())));
            result.put("topNewsTail", tail(news.subList(Math.min(HEAD, news.size()), news.size()), "", ""));
            result.put("oil", b.list("newsOil"));
            JsonObject nearest = null;
            for (JsonObject w : b.list("newsWeather")) {
                if (nearest == null || distance(w, lat, lng) < distance(nearest, lat, lng)) nearest = w;
            }
            result.put("weather", nearest);
            return result;
        });

        // NewsRepositoryImpl: headers ref_id, ref_time of the last tail item shown; the next page
        // after the head, with the cursor of its last item.
        b.get("news/get_news_topnews_tail", r -> {
            List<JsonObject> news = marked(b, r, NEWS, newest(b.list("newsItems"), "publish_time"));
            String refId = required(r, "ref_id"), refTime = required(r, "ref_time");
            return tail(news.subList(Math.min(HEAD, news.size()), news.size()), refId, refTime);
        });

        // NewsListFragment (CategoriesNewsPresenter): headers category_id (a menu id), last_id (the
        // last item shown, empty for the first page).
        b.get("news/get_news", r -> {
            int category = r.intParam("category_id", -1);
            b.find("newsMenu", "id", category);
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject n : newest(b.list("newsItems"), "publish_time")) {
                if (n.get("category_id").getAsInt() == category) news.add(n);
            }
            return marked(b, r, NEWS, StubBackend.after(news, "id", r.header("last_id"), PAGE));
        });

        // NewsListFragment2 (RemoteNewsLoader): the hot issues, newest first.
        b.get("news/get_news_hotissues", r -> marked(b, r, HOT_ISSUE, newest(b.list("newsHotIssues"), "publish_time")));

        // GalleryFragment (RemoteGalleryLoader): header category_id, a menu id or blank for all.
        b.get("news/get_news_gallery", r -> {
            int category = r.intParam("category_id", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : newest(b.list("newsGalleries"), "publish_time")) {
                if (category == -1 || g.get("category_id").getAsInt() == category) out.add(g);
            }
            return marked(b, r, GALLERY, out);
        });

        // ClipFragment (RemoteClipLoader): headers last_id and oldest_time of the last clip shown
        // (none for the first page); with an id header, the content area's clip detail.
        b.get("news/get_news_clip", r -> {
            if (r.header("id") != null) return clipDetail.handle(r);
            // After the last clip the answer has no data, which ends the list's paging.
            List<JsonObject> page = marked(b, r, CLIP, older(b.list("newsClips"), "oldestTime", r));
            Map<String, Object> result = new LinkedHashMap<>();
            if (!page.isEmpty()) result.put("data", page);
            return result;
        });

        // TpbsPlayFragment (NewsPresenterImpl): headers last_id, oldest_time (empty for the first
        // page); the answer's last_id/oldest_time are the next cursor, left out after the last
        // page. With an id header, the content area's play detail.
        b.get("news/get_tpbs_play", r -> {
            if (r.header("id") != null) return playDetail.handle(r);
            List<JsonObject> items = b.list("newsTpbsPlay");
            List<JsonObject> page = older(items, "oldest_time", r);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", page);
            List<JsonObject> all = newest(items, "oldest_time");
            JsonObject last = page.isEmpty() ? null : page.get(page.size() - 1);
            if (last != null && last.get("id").getAsInt() != all.get(all.size() - 1).get("id").getAsInt()) {
                result.put("last_id", last.get("id").getAsInt());
                result.put("oldest_time", last.get("oldest_time").getAsString());
            }
            return result;
        });
    }

    /** Copies of the items with the bookmark of the request's user (none when signed out). */
    private static List<JsonObject> marked(StubBackend b, Request r, String type, List<JsonObject> items) {
        JsonObject user = r.userOrNull();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) {
            JsonObject c = o.deepCopy();
            OtherApi.markBookmark(b, user, type, c);
            out.add(c);
        }
        return out;
    }

    /**
     * An item of the data key as the bookmark and history lists show it (BookmarkListModel's
     * DataContent keys); its id only when the data has no such item.
     */
    private static JsonObject summary(StubBackend b, String key, int id, String timeKey) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        for (JsonObject o : b.list(key)) {
            if (o.get("id").getAsInt() != id) continue;
            for (String k : new String[]{"title", "image", "oldestTime"}) if (o.has(k)) s.add(k, o.get(k));
            s.add("publishTime", o.get(timeKey));
            if (o.has("category_id")) s.add("categoryId", o.get("category_id"));
            if (o.has("categoryId")) s.add("categoryId", o.get("categoryId"));
            if (o.has("oldest_time")) s.add("oldestTime", o.get("oldest_time"));
        }
        return s;
    }

    /** Newest first by the time key, then by id. */
    static List<JsonObject> newest(List<JsonObject> items, String timeKey) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> o.get(timeKey).getAsString())
                .thenComparingInt(o -> o.get("id").getAsInt()).reversed());
        return out;
    }

    /**
     * A page of items older than the cursor sent as headers last_id and oldest_time (both or
     * neither; neither for the first page), newest first.
     */
    static List<JsonObject> older(List<JsonObject> items, String timeKey, Request r) {
        String lastId = r.header("last_id"), time = r.header("oldest_time");
        boolean first = blank(lastId) && blank(time);
        if (!first && (blank(lastId) || blank(time))) {
            throw StubBackend.error(400, "721", "last_id and oldest_time go together");
        }
        int id = first ? 0 : (int) r.longParam("last_id", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newest(items, timeKey)) {
            int c = first ? -1 : o.get(timeKey).getAsString().compareTo(time);
            if ((c < 0 || c == 0 && o.get("id").getAsInt() < id) && out.size() < PAGE) out.add(o);
        }
        return out;
    }

    /**
     * The tail page after the item refId (from the start when blank; refTime must be that item's
     * time), with the cursor of its last item (the one sent when the page is empty).
     */
    static Map<String, Object> tail(List<JsonObject> tail, String refId, String refTime) {
        if (!blank(refId) && !find(tail, refId).get("publish_time").getAsString().equals(refTime.trim())) {
            throw StubBackend.error(400, "721", "ref_time does not match ref_id " + refId);
        }
        List<JsonObject> page = StubBackend.after(tail, "id", refId, PAGE);
        JsonObject last = page.isEmpty() ? null : page.get(page.size() - 1);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("data", page);
        result.put("ref_id", last != null ? last.get("id").getAsLong() : blank(refId) ? 0 : Long.parseLong(refId.trim()));
        result.put("ref_time", last != null ? last.get("publish_time").getAsString() : refTime);
        return result;
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject o : items) if (o.get("id").getAsString().equals(id.trim())) return o;
        throw StubBackend.error(404, "404", "Unknown ref_id " + id);
    }

    private static double distance(JsonObject w, double lat, double lng) {
        double dLat = w.get("lat").getAsDouble() - lat, dLng = w.get("lng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static double number(Request r, String name) {
        String v = required(r, name);
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw StubBackend.error(400, "721", name + " is not a number: " + v);
        }
    }

    private static String required(Request r, String name) {
        String v = r.header(name);
        if (blank(v)) throw StubBackend.error(400, "721", name + " is missing");
        return v;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
