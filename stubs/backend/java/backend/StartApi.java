// Stand-in for the app's backend server: the routes of the start path (splash, main screen, push
// token, event popup, breaking news) and of the start area; its data in
// stubs/backend/data/start.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StartApi {
    /**
     * User state: inbox ids read and deleted (Set of Integer), push tokens (Set of String), survey
     * answers (Map of survey id to the answers sent).
     */
    static final String READ = "inbox.read", DELETED = "inbox.deleted", PUSH_TOKENS = "firebasetokens", SURVEYS = "surveys";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubBackend b) {
        // SplashScreenPresenter.verify: form fields version, token; a BaseModel answer.
        b.post("auth/verifyToken", r -> {
            r.user();
            return null;
        });

        // Splash, MainActivity, the push service: headers firebasetoken, user_id (the user's id,
        // e-mail or Facebook id; empty for a device no one is signed in on), mobiletype.
        b.post("notification/notification_token", r -> {
            String firebaseToken = r.header("firebasetoken");
            if (firebaseToken == null || firebaseToken.isEmpty()) {
                throw StubBackend.error(400, "721", "firebasetoken is missing");
            }
            String userId = r.header("user_id");
            int unread = 0;
            if (userId != null && !userId.isEmpty()) {
                JsonObject user = b.userById(userId);
                if (user == null) user = b.find("users", "facebook_id", userId);
                b.<Set<String>>state(user, PUSH_TOKENS, HashSet::new).add(firebaseToken);
                unread = unread(b, user);
            }
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.addProperty("notiCount", unread);
            return result;
        });

        // MainActivity's event popup: the newest active event whose time window holds now, or a
        // null result when there is none.
        b.get("event/get_event", r -> {
            String now = LocalDateTime.now().format(TIME);
            JsonObject pick = null;
            for (JsonObject e : b.list("events")) {
                String start = e.get("start_at").getAsString();
                if (e.get("active_flag").getAsInt() == 1 && start.compareTo(now) <= 0
                        && now.compareTo(e.get("end_at").getAsString()) < 0
                        && (pick == null || start.compareTo(pick.get("start_at").getAsString()) > 0)) {
                    pick = e;
                }
            }
            return pick;
        });

        // BreakingNewsActivity: the breaking news, newest first.
        b.get("news/get_breakingNews", r -> {
            List<JsonObject> items = b.list("breakingNews");
            items.sort(Comparator.comparing((JsonObject o) -> o.get("publishTime").getAsString()).reversed());
            return items;
        });

        // NotificationActivity (a7.InboxPresenter): the token user's inbox without the deleted
        // items, newest first, split into general (type 1) and my-feed (type 2) lists.
        b.get("notification/get_inbox", r -> {
            JsonObject user = r.user();
            Set<Integer> read = r.state(READ, HashSet::new);
            JsonArray general = new JsonArray(), myfeed = new JsonArray();
            List<JsonObject> items = inbox(b, user, r.state(DELETED, HashSet::new));
            items.sort(Comparator.comparing((JsonObject o) -> o.get("createAt").getAsString()).reversed());
            for (JsonObject item : items) {
                JsonObject copy = item.deepCopy();
                if (read.contains(copy.get("notificationInboxId").getAsInt())) copy.addProperty("isRead", 1);
                (copy.get("type").getAsInt() == 2 ? myfeed : general).add(copy);
            }
            JsonObject data = new JsonObject();
            data.add("general", general);
            data.add("myfeed", myfeed);
            JsonObject result = new JsonObject();
            result.add("data", data);
            return result;
        });

        // Body {"requestData":{"flag":1,"notification_inbox_id":N}}: marks one of the user's items read.
        b.post("notification/read_noti", r -> {
            JsonObject user = r.user();
            int id = inboxId(r);
            ownItem(b, user, r.state(DELETED, HashSet::new), id);
            r.<Set<Integer>>state(READ, HashSet::new).add(id);
            JsonObject result = new JsonObject();
            result.addProperty("readStatus", true);
            return result;
        });

        // Body {"requestData":{"deleteAll":bool,"notification_inbox_id":N}}: deletes one item or all.
        b.post("notification/delete_inbox", r -> {
            JsonObject user = r.user();
            Set<Integer> deleted = r.state(DELETED, HashSet::new);
            JsonObject req = requestData(r);
            if (req.has("deleteAll") && req.get("deleteAll").getAsBoolean()) {
                for (JsonObject item : inbox(b, user, deleted)) deleted.add(item.get("notificationInboxId").getAsInt());
            } else {
                int id = inboxId(r);
                ownItem(b, user, deleted, id);
                deleted.add(id);
            }
            JsonObject result = new JsonObject();
            result.addProperty("delStatus", true);
            return result;
        });

        // SurveyActivity: header survey_id; a token is optional (the survey may be taken signed out).
        b.get("other/getSurvey", r -> {
            r.userOrNull();
            JsonObject survey = b.find("surveys", "id", r.intParam("survey_id", 0));
            JsonObject result = new JsonObject();
            result.add("data", survey.get("data").deepCopy());
            return result;
        });

        // Body {"responseData":{"title_id":S,"data":[{"question":Q,"answer":A}…]}}: each answer must
        // be one of its question's choices; a signed-in user's answers are kept per survey.
        b.post("other/addSurvey", r -> {
            JsonObject user = r.userOrNull();
            JsonObject response = r.json() == null ? null : r.json().getAsJsonObject("responseData");
            if (response == null || !response.has("title_id")) throw StubBackend.error(400, "721", "responseData.title_id is missing");
            JsonObject survey = b.find("surveys", "id", response.get("title_id").getAsInt());
            JsonArray answers = response.has("data") ? response.getAsJsonArray("data") : new JsonArray();
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (!isChoice(survey, a.get("question").getAsInt(), a.get("answer").getAsInt())) {
                    throw StubBackend.error(400, "721", "Answer " + a.get("answer") + " is not a choice of question " + a.get("question"));
                }
            }
            if (user != null) b.<Map<Integer, JsonArray>>state(user, SURVEYS, HashMap::new).put(survey.get("id").getAsInt(), answers);
            JsonObject result = new JsonObject();
            result.addProperty("status", true);
            result.add("thankMessageEn", survey.get("thankMessageEn"));
            result.add("thankMessageTh", survey.get("thankMessageTh"));
            return result;
        });
    }

    /** The user's inbox items that are not deleted. */
    static List<JsonObject> inbox(StubBackend b, JsonObject user, Set<Integer> deleted) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : b.list("inbox")) {
            if (item.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && !deleted.contains(item.get("notificationInboxId").getAsInt())) {
                out.add(item);
            }
        }
        return out;
    }

    /** The body's requestData object; 721 when it is missing. */
    static JsonObject requestData(Request r) {
        JsonObject req = r.json() == null ? null : r.json().getAsJsonObject("requestData");
        if (req == null) throw StubBackend.error(400, "721", "requestData is missing");
        return req;
    }

    private static int inboxId(Request r) {
        JsonObject req = requestData(r);
        if (!req.has("notification_inbox_id")) throw StubBackend.error(400, "721", "notification_inbox_id is missing");
        return req.get("notification_inbox_id").getAsInt();
    }

    /** 404 unless id is one of the user's items that is not deleted. */
    private static void ownItem(StubBackend b, JsonObject user, Set<Integer> deleted, int id) {
        for (JsonObject item : inbox(b, user, deleted)) {
            if (item.get("notificationInboxId").getAsInt() == id) return;
        }
        throw StubBackend.error(404, "404", "Unknown notification_inbox_id " + id);
    }

    private static boolean isChoice(JsonObject survey, int questionId, int answerId) {
        for (JsonElement q : survey.getAsJsonArray("data")) {
            if (q.getAsJsonObject().get("id").getAsInt() != questionId) continue;
            for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answerList")) {
                if (a.getAsJsonObject().get("id").getAsInt() == answerId) return true;
            }
        }
        return false;
    }

    /** The user's inbox items that are neither read nor deleted. */
    static int unread(StubBackend b, JsonObject user) {
        Set<Integer> read = b.state(user, READ, HashSet::new);
        Set<Integer> deleted = b.state(user, DELETED, HashSet::new);
        int n = 0;
        for (JsonObject item : b.list("inbox")) {
            int id = item.get("notificationInboxId").getAsInt();
            if (item.get("user_id").getAsInt() == user.get("user_id").getAsInt()
                    && item.get("isRead").getAsInt() != 1 && !read.contains(id) && !deleted.contains(id)) {
                n++;
            }
        }
        return n;
    }
}
