// Stand-in for the app's backend server: the routes of the feed area: the home feed of
// followed topics, the topic lists and their saving, the greeting card and search; its data in
// stubs/backend/data/feed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedApi {
    /** User state: the followed topics in their order, each an int[]{topicId, tagId}. */
    static final String FOLLOWS = "feed.follows";
    /** Items of a feed group on the first load and on each load-more. */
    static final int GROUP_PAGE = 4;

    static void register(StubBackend b) {
        // MyFeedRemoteSource.loadMyFeed: header token. One group per followed topic (in the saved
        // order, topics without items left out), each with its newest items; no "data" when the
        // user follows nothing, which the screen shows as the empty feed.
        b.get("myfeed/get_myfeed", r -> {
            List<int[]> follows = follows(b, r);
            Map<String, Object> result = new LinkedHashMap<>();
            if (follows.isEmpty()) return result;
            List<JsonObject> groups = new ArrayList<>();
            for (int[] f : follows) {
                JsonObject category = categoryOf(b, f[0], f[1]);
                JsonObject topic = subTopic(category, f[0], f[1]);
                List<JsonObject> items = items(b, r.user(), f[1], null, null);
                if (items.isEmpty()) continue;
                JsonObject group = new JsonObject();
                group.addProperty("categoryId", category.get("categoryId").getAsInt());
                group.addProperty("categorySubId", String.valueOf(f[1]));
                group.addProperty("topicId", String.valueOf(f[0]));
                group.add("titleEn", topic.get("titleEn"));
                group.add("titleTh", topic.get("titleTh"));
                group.add("data", StubBackend.GSON.toJsonTree(items));
                groups.add(group);
            }
            result.put("data", groups);
            return result;
        });

        // MyFeedRemoteSource.loadMoreMyFeed: header token, body {"requestData": {"id",
        // "topic_category", "category_sub_id", "lastUpdateTime"}} of the group's last item shown;
        // the group's next items after it.
        b.post("myfeed/get_myfeed_loadmore", r -> {
            r.user();
            JsonObject q = requestData(r);
            int categoryId = intOf(q, "topic_category");
            int tagId;
            try {
                tagId = Integer.parseInt(stringOf(q, "category_sub_id"));
            } catch (NumberFormatException e) {
                throw StubBackend.error(400, "721", "category_sub_id is not a topic: " + q.get("category_sub_id"));
            }
            JsonObject category = b.find("feedTopics", "categoryId", categoryId);
            boolean known = false;
            for (JsonElement t : category.getAsJsonArray("data")) {
                known |= t.getAsJsonObject().get("tagId").getAsInt() == tagId;
            }
            if (!known) throw StubBackend.error(404, "404", "Unknown category_sub_id " + tagId);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", items(b, r.user(), tagId, stringOf(q, "lastUpdateTime"), String.valueOf(intOf(q, "id"))));
            return result;
        });

        // TopicRepository.fetchMyFeedTopics (my topics tab): header token; the followed topics in
        // their saved order.
        b.get("myfeed/get_myfeed_topics", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int[] f : follows(b, r)) {
                JsonObject t = subTopic(categoryOf(b, f[0], f[1]), f[0], f[1]).deepCopy();
                t.addProperty("myfeedTopicStatus", true);
                out.add(t);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", out);
            return result;
        });

        // TopicRepository.fetchTopics (add topics tab): header token; every category with its
        // topics marked as followed or not, and the follow list as two parallel lists.
        b.get("myfeed/get_topics", r -> {
            List<int[]> follows = follows(b, r);
            List<JsonObject> categories = new ArrayList<>();
            for (JsonObject c : b.list("feedTopics")) {
                JsonObject copy = c.deepCopy();
                for (JsonElement t : copy.getAsJsonArray("data")) {
                    JsonObject o = t.getAsJsonObject();
                    o.addProperty("myfeedTopicStatus", indexOf(follows, o.get("topicId").getAsInt(), o.get("tagId").getAsInt()) >= 0);
                }
                categories.add(copy);
            }
            List<Integer> topicIds = new ArrayList<>(), tagIds = new ArrayList<>();
            for (int[] f : follows) {
                topicIds.add(f[0]);
                tagIds.add(f[1]);
            }
            Map<String, Object> followList = new LinkedHashMap<>();
            followList.put("topicId", topicIds);
            followList.put("tagId", tagIds);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", categories);
            result.put("followList", followList);
            return result;
        });

        // TopicRepository.updateMyFeed: header token, body {"requestData": {"topic_id": [...],
        // "tag_id": [...]}}, pair i being (topic_id[i], tag_id[i]); the follow list becomes these
        // topics in this order.
        b.post("myfeed/update_topics", r -> {
            List<int[]> follows = follows(b, r);
            JsonObject q = requestData(r);
            if (!q.has("topic_id") || !q.has("tag_id") || !q.get("topic_id").isJsonArray() || !q.get("tag_id").isJsonArray()) {
                throw StubBackend.error(400, "721", "topic_id and tag_id are needed");
            }
            JsonArray topicIds = q.getAsJsonArray("topic_id"), tagIds = q.getAsJsonArray("tag_id");
            if (topicIds.size() != tagIds.size()) {
                throw StubBackend.error(400, "721", "topic_id and tag_id differ in length");
            }
            List<int[]> updated = new ArrayList<>();
            for (int i = 0; i < topicIds.size(); i++) {
                int topicId = topicIds.get(i).getAsInt(), tagId = tagIds.get(i).getAsInt();
                categoryOf(b, topicId, tagId);
                if (indexOf(updated, topicId, tagId) < 0) updated.add(new int[]{topicId, tagId});
            }
            follows.clear();
            follows.addAll(updated);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", true);
            return result;
        });

        // MyFeedRemoteSource.loadGreetingCard: header token (blank when signed out). The card of
        // the hour now, with the user's name (or the guest name).
        b.get("other/getGreetingCard", r -> {
            JsonObject user = r.userOrNull();
            int hour = LocalTime.now().getHour();
            JsonObject card = null;
            for (JsonObject c : b.list("greetingCards")) {
                if (c.get("fromHour").getAsInt() <= hour && hour < c.get("toHour").getAsInt()) card = c;
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", user == null ? b.data("greetingGuestName").getAsString()
                    : user.get("first_name").getAsString() + " " + user.get("last_name").getAsString());
            for (String key : new String[]{"image", "isShowEn", "isShowTh", "cardDetailEn", "cardDetailTh"}) {
                if (card != null) data.add(key, card.get(key));
            }
            if (user != null && user.has("imageUrl")) {
                JsonObject profile = new JsonObject();
                profile.add("imageUrl", user.get("imageUrl"));
                data.add("imageProfileObject", profile);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", data);
            return result;
        });

        // RetrofitSearchLoader: path type (all, news, program), form fields query, limit and the
        // cursors of the previous page: last_id_news + last_datetime_news, last_id_program +
        // last_datetime_program (blank on the first page). Items whose title holds the query,
        // newest first, with the user's bookmark of each (header token, optional); "all" merges
        // both kinds. A cursor comes back only for a kind the page has.
        b.post("search/{type}", r -> {
            String type = r.path("type");
            if (!type.equals("all") && !type.equals("news") && !type.equals("program")) {
                throw StubBackend.error(404, "404", "Unknown search type " + type);
            }
            String query = r.field("query");
            if (query == null || query.trim().isEmpty()) throw StubBackend.error(400, "721", "query is missing");
            int limit = r.intParam("limit", 10);
            List<JsonObject> page = new ArrayList<>();
            for (String kind : new String[]{"news", "program"}) {
                if (!type.equals("all") && !type.equals(kind)) continue;
                String lastId = r.field("last_id_" + kind), lastTime = r.field("last_datetime_" + kind);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : newest(b.list("searchItems"), "publish_show")) {
                    if (o.get("type").getAsString().equals(kind)
                            && o.get("title").getAsString().toLowerCase().contains(query.trim().toLowerCase())) {
                        found.add(o);
                    }
                }
                page.addAll(older(found, "publish_show", lastTime, lastId, limit));
            }
            page = newest(page, "publish_show");
            page = new ArrayList<>(page.subList(0, Math.min(limit, page.size())));
            JsonObject user = r.userOrNull();
            page.replaceAll(o -> {
                JsonObject copy = o.deepCopy();
                OtherApi.markBookmark(b, user, copy.get("type").getAsString(), copy);
                return copy;
            });
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("data", page);
            for (JsonObject o : page) {
                String kind = o.get("type").getAsString();
                result.put("last_id_" + kind, o.get("id").getAsString());
                result.put("last_datetime_" + kind, o.get("publish_show").getAsString());
            }
            return result;
        });
    }

    /** The token user's follow list (live), made from data/feed.json's feedFollows the first time. */
    private static List<int[]> follows(StubBackend b, Request r) {
        return r.state(FOLLOWS, () -> {
            List<int[]> out = new ArrayList<>();
            int userId = r.user().get("user_id").getAsInt();
            for (JsonObject f : b.list("feedFollows")) {
                if (f.get("user_id").getAsInt() != userId) continue;
                JsonArray topicIds = f.getAsJsonArray("topicId"), tagIds = f.getAsJsonArray("tagId");
                for (int i = 0; i < topicIds.size(); i++) out.add(new int[]{topicIds.get(i).getAsInt(), tagIds.get(i).getAsInt()});
            }
            return out;
        });
    }

    private static int indexOf(List<int[]> follows, int topicId, int tagId) {
        for (int i = 0; i < follows.size(); i++) {
            if (follows.get(i)[0] == topicId && follows.get(i)[1] == tagId) return i;
        }
        return -1;
    }

    /** The category holding topic (topicId, tagId); 404 when there is no such topic. */
    private static JsonObject categoryOf(StubBackend b, int topicId, int tagId) {
        for (JsonObject c : b.list("feedTopics")) {
            if (subTopic(c, topicId, tagId) != null) return c;
        }
        throw StubBackend.error(404, "404", "Unknown topic " + topicId + "/" + tagId);
    }

    private static JsonObject subTopic(JsonObject category, int topicId, int tagId) {
        for (JsonElement e : category.getAsJsonArray("data")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("topicId").getAsInt() == topicId && t.get("tagId").getAsInt() == tagId) return t;
        }
        return null;
    }

    /**
     * A topic's feed items, newest first, after the cursor (lastUpdateTime, id) when one is given,
     * each with the user's bookmark of it (its type is the bookmark type its content screen sends).
     */
    private static List<JsonObject> items(StubBackend b, JsonObject user, int tagId, String lastTime, String lastId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : b.list("feedItems")) {
            if (o.get("tagId").getAsInt() != tagId) continue;
            JsonObject copy = o.deepCopy();
            copy.remove("tagId");
            OtherApi.markBookmark(b, user, copy.get("type").getAsString(), copy);
            mine.add(copy);
        }
        return older(newest(mine, "lastUpdateTime"), "lastUpdateTime", lastTime, lastId, GROUP_PAGE);
    }

    /** Newest first: by the time key, then by id, both descending. */
    private static List<JsonObject> newest(List<JsonObject> items, String timeKey) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> o.get(timeKey).getAsString())
                .thenComparing(o -> o.get("id").getAsInt()).reversed());
        return out;
    }

    /**
     * Up to limit items of a newest-first list that come after the cursor (time, id), i.e. are
     * older than it; from the start when the cursor is blank.
     */
    private static List<JsonObject> older(List<JsonObject> newestFirst, String timeKey, String time, String id, int limit) {
        List<JsonObject> out = new ArrayList<>();
        boolean blank = time == null || time.trim().isEmpty() || id == null || id.trim().isEmpty();
        int cursorId = 0;
        if (!blank) {
            try {
                cursorId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                throw StubBackend.error(400, "721", "The last id is not a number: " + id);
            }
        }
        for (JsonObject o : newestFirst) {
            int byTime = blank ? -1 : o.get(timeKey).getAsString().compareTo(time.trim());
            if (byTime < 0 || (byTime == 0 && o.get("id").getAsInt() < cursorId)) out.add(o);
            if (out.size() == limit) break;
        }
        return out;
    }

    private static JsonObject requestData(Request r) {
        JsonObject body = r.json();
        if (body == null || !body.has("requestData") || !body.get("requestData").isJsonObject()) {
            throw StubBackend.error(400, "721", "requestData is missing");
        }
        return body.getAsJsonObject("requestData");
    }

    private static String stringOf(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) throw StubBackend.error(400, "721", key + " is missing");
        return o.get(key).getAsString();
    }

    private static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(stringOf(o, key));
        } catch (NumberFormatException e) {
            throw StubBackend.error(400, "721", key + " is not a number: " + o.get(key));
        }
    }
}
