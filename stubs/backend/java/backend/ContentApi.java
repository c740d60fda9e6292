// Stand-in for the app's backend server: the routes of the content area, the detail of
// one news item of each kind: the news tab's records (stubs/backend/data/news.json) with their
// detail-only fields, kept by the same ids in stubs/backend/data/content.json.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * news/get_news_content, get_news_hotissue_detail and get_news_gallery_detail are this area's
 * own paths. news/get_news_clip and news/get_tpbs_play answer a list (NewsApi) or, when an id
 * header is sent, one item's detail: {@link #clipDetail} and {@link #playDetail} are plain static
 * handlers NewsApi calls for a request with an id header. The routes registered here answer only
 * the detail; NewsApi registers first, so where it has a route for one of these paths, its route
 * is the one that answers.
 */
final class ContentApi {

    static void register(StubBackend b) {
        // NewsContentPresenter: headers id, version, token (optional).
        b.get("news/get_news_content", r -> newsContent(b, r));
        // HotIssuePresenterImpl: headers id, last_id ("" for the first page), limit.
        b.get("news/get_news_hotissue_detail", r -> hotIssueDetail(b, r));
        // GalleryPresenter: header id.
        b.get("news/get_news_gallery_detail", r -> galleryDetail(b, r));
        // NewsApi answers these two paths' list shape and hands the detail shape (id header) here.
        NewsApi.clipDetail = r -> clipDetail(b, r);
        NewsApi.playDetail = r -> playDetail(b, r);
    }

    /** A copy of the news tab's record of the id (listKey) with its detail fields (detailKey) added. */
    private static JsonObject detailed(StubBackend b, String listKey, String detailKey, long id) {
        JsonObject o = b.find(listKey, "id", id).deepCopy();
        for (JsonObject d : b.list(detailKey)) {
            if (d.get("id").getAsLong() == id) d.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        }
        return o;
    }

    /** A signed-in user's viewing goes to the top of the history. */
    private static void viewed(StubBackend b, Request r, String type, int requestType, int id) {
        JsonObject user = r.userOrNull();
        if (user != null) OtherApi.addHistory(b, user, type, requestType, id);
    }

    /** The article with its related news: the newest others of its category, up to 5. */
    static JsonObject newsContent(StubBackend b, Request r) {
        JsonObject item = detailed(b, "newsItems", "contentNews", requiredId(r));
        JsonObject user = r.userOrNull();
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject o : b.list("newsItems")) {
            if (o.get("category_id").equals(item.get("category_id")) && !o.get("id").equals(item.get("id"))) {
                related.add(newsObject(b, user, o));
            }
        }
        related.sort(Comparator.comparing((JsonObject o) -> o.get("publish_time").getAsString()).reversed());
        JsonObject contentNews = newsObject(b, user, item);
        contentNews.add("content", item.get("content"));
        JsonObject result = new JsonObject();
        result.add("contentNews", contentNews);
        result.add("relateNews", StubBackend.GSON.toJsonTree(related.subList(0, Math.min(5, related.size()))));
        viewed(b, r, "news", 1, item.get("id").getAsInt());
        return result;
    }

    /** The issue and the page of its news after last_id (from the first when blank), limit long. */
    static JsonObject hotIssueDetail(StubBackend b, Request r) {
        JsonObject issue = detailed(b, "newsHotIssues", "contentHotIssues", requiredId(r));
        int limit = r.intParam("limit", 10);
        if (limit <= 0) throw StubBackend.error(400, "721", "limit must be more than 0");
        JsonObject user = r.userOrNull();
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement id : issue.getAsJsonArray("news")) {
            news.add(newsObject(b, user, b.find("newsItems", "id", id.getAsInt())));
        }
        JsonObject hotIssue = new JsonObject();
        for (String k : new String[]{"title", "description", "image"}) hotIssue.add(k, issue.get(k));
        JsonObject result = new JsonObject();
        result.add("hotIssue", hotIssue);
        result.add("relateNews", StubBackend.GSON.toJsonTree(StubBackend.after(news, "id", r.param("last_id"), limit)));
        viewed(b, r, "hot_issue", 1, issue.get("id").getAsInt());
        return result;
    }

    static JsonObject galleryDetail(StubBackend b, Request r) {
        JsonObject gallery = detailed(b, "newsGalleries", "contentGalleries", requiredId(r));
        viewed(b, r, "gallery", 0, gallery.get("id").getAsInt());
        return gallery;
    }

    /**
     * The clip (header id) and the clips that follow it: those older than oldest_time (the clip's
     * own when blank), newest first, up to 5.
     */
    static JsonObject clipDetail(StubBackend b, Request r) {
        JsonObject user = r.userOrNull();
        JsonObject clip = playable(r, withBookmark(b, user, b.find("newsClips", "id", requiredId(r)), "new_clip"));
        ProgramsApi.rating(b, user, "new_clip", clip.get("id").getAsString(), clip);
        String oldest = r.param("oldest_time");
        if (oldest == null || oldest.trim().isEmpty()) oldest = clip.get("oldestTime").getAsString();
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject o : b.list("newsClips")) {
            if (o.get("oldestTime").getAsString().compareTo(oldest.trim()) < 0 && !o.get("id").equals(clip.get("id"))) {
                related.add(playable(r, withBookmark(b, user, o, "new_clip")));
            }
        }
        related.sort(Comparator.comparing((JsonObject o) -> o.get("oldestTime").getAsString()).reversed());
        JsonObject result = new JsonObject();
        result.add("data", clip);
        result.add("relateClips", StubBackend.GSON.toJsonTree(related.subList(0, Math.min(5, related.size()))));
        viewed(b, r, "new_clip", 0, clip.get("id").getAsInt());
        return result;
    }

    /** The play item (header id) and the others of its category as recommendData, newest first. */
    static JsonObject playDetail(StubBackend b, Request r) {
        JsonObject user = r.userOrNull();
        JsonObject item = withBookmark(b, user, b.find("newsTpbsPlay", "id", requiredId(r)), "tpbs_play");
        ProgramsApi.rating(b, user, "tpbs_play", item.get("id").getAsString(), item);
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject o : b.list("newsTpbsPlay")) {
            if (o.get("categoryId").equals(item.get("categoryId")) && !o.get("id").equals(item.get("id"))) {
                recommended.add(withBookmark(b, user, o, "tpbs_play"));
            }
        }
        recommended.sort(Comparator.comparing((JsonObject o) -> o.get("first_aired_at").getAsString()).reversed());
        JsonObject result = new JsonObject();
        result.add("data", item);
        result.add("recommendData", StubBackend.GSON.toJsonTree(recommended));
        viewed(b, r, "tpbs_play", item.get("request_type").getAsInt(), item.get("id").getAsInt());
        return result;
    }

    /** The clip's playlist address (the data's "video-objects/%s/…" path) on this backend's host. */
    private static JsonObject playable(Request r, JsonObject clip) {
        clip.addProperty("videoPathAndroid", "http://" + r.header("Host") + "/" + clip.get("videoPathAndroid").getAsString());
        return clip;
    }

    /** The id header: 721 when it is missing or not a number. */
    private static long requiredId(Request r) {
        long id = r.longParam("id", -1);
        if (id < 0) throw StubBackend.error(400, "721", "id is missing");
        return id;
    }

    /** An article as a list item (NewsObject's keys) with the user's bookmark. */
    private static JsonObject newsObject(StubBackend b, JsonObject user, JsonObject article) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "publish_time", "image", "hashtags", "shareurl"}) o.add(k, article.get(k));
        return withBookmark(b, user, o, "news");
    }

    /** A copy of item with bookmark_available/bookmark_id from the user's bookmark of it (none when anonymous). */
    private static JsonObject withBookmark(StubBackend b, JsonObject user, JsonObject item, String type) {
        JsonObject o = item.deepCopy();
        OtherApi.markBookmark(b, user, type, o);
        return o;
    }
}
