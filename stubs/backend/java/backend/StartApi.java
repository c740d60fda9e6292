// Stand-in for the app's backend server: the routes of the start path (splash, main screen, push
// token, event popup, breaking news) and of the start area (issue 12); its data in
// stubs/backend/data/start.json.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class StartApi {
    /** User state: inbox ids read and deleted (Set of Integer), push tokens (Set of String). */
    static final String READ = "inbox.read", DELETED = "inbox.deleted", PUSH_TOKENS = "firebasetokens";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubBackend b) {
        // SplashScreenPresenter.verify: form fields version, token; a BaseModel answer.
        b.post("auth/verifyToken", r -> {
            r.user();
            return null;
        });

        // Splash, MainActivity, the push service: headers firebasetoken, user_id (the user's id or
        // e-mail; empty for a device no one is signed in on), mobiletype.
        b.post("notification/notification_token", r -> {
            String firebaseToken = r.header("firebasetoken");
            if (firebaseToken == null || firebaseToken.isEmpty()) {
                throw StubBackend.error(400, "721", "firebasetoken is missing");
            }
            String userId = r.header("user_id");
            int unread = 0;
            if (userId != null && !userId.isEmpty()) {
                JsonObject user = b.userById(userId);
                if (user == null) throw StubBackend.error(404, "404", "Unknown user " + userId);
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
