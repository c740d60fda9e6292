// Stand-in for the app's backend server: the routes of the account area: sign-in,
// register, Facebook sign-in, forgotten password, sign-out, the profile, the all-notifications
// switch, the per-topic notification settings and the terms; its data in stubs/backend/data/account.json. Users and tokens are the
// core's (StubBackend): a registered user can sign in while the server runs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AccountApi {
    /** User state: the notification topics the user switched off (Set of String). */
    static final String TOPICS_OFF = "notification.off";
    /** User state: the per-topic settings (notification_topic → {user_subscribe_id, is_subscribe}). */
    static final String SUBSCRIBES = "notification.subscribes";
    private static int nextSubscribeId = 1;
    /** Profile fields update_profile takes (form name → user key) besides picture and interests. */
    private static final String[][] PROFILE_FIELDS = {{"first_name", "first_name"}, {"last_name", "last_name"},
            {"gender", "gender"}, {"telephone", "telephone"}, {"address", "address"}, {"birthDay", "birthday"}};

    static void register(StubBackend b) {
        // LoginPresenterImpl.login: form fields email, password, version; 713 on a wrong pair.
        b.post("auth/login", r -> {
            String token = b.login(r.field("email"), r.field("password"));
            return signedIn(b, b.userById(r.field("email")), token);
        });

        // LoginPresenterImpl.register: first_name, last_name, email, password, birthday,
        // isENewsLetterEnable; signs the new user in. 712 when the e-mail is taken.
        b.post("auth/register", r -> {
            JsonObject user = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "email", "password", "birthday"}) {
                user.addProperty(key, required(r, key));
            }
            if (!r.field("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw StubBackend.error(400, "721", "email is not valid");
            }
            user.addProperty("isENewsLetterEnable", Boolean.parseBoolean(r.field("isENewsLetterEnable")));
            b.addUser(user);
            return signedIn(b, user, b.issueToken(user));
        });

        // LoginPresenterImpl.loginWithFacebook: first_name, last_name, email, facebook_id,
        // facebook_image. The account with that facebook_id, else the one with that e-mail (now
        // linked), else a new one.
        b.post("auth/authFacebook", r -> {
            String facebookId = required(r, "facebook_id");
            JsonObject user = null;
            for (JsonObject u : b.list("users")) {
                if (u.has("facebook_id") && u.get("facebook_id").getAsString().equals(facebookId)) user = u;
            }
            if (user == null && r.field("email") != null) user = b.userById(r.field("email"));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("email", required(r, "email"));
                // No password of its own: one nobody knows, so only Facebook signs this user in.
                user.addProperty("password", UUID.randomUUID().toString());
                user.addProperty("first_name", r.field("first_name"));
                user.addProperty("last_name", r.field("last_name"));
                b.addUser(user);
            }
            user.addProperty("facebook_id", facebookId);
            if (r.field("facebook_image") != null) user.addProperty("image", r.field("facebook_image"));
            return signedIn(b, user, b.issueToken(user));
        });

        // ForgotPasswordPresenterImpl: email, version; a header-only answer.
        b.post("auth/forgot_password", r -> {
            if (b.userById(required(r, "email")) == null || !r.field("email").contains("@")) {
                throw StubBackend.error(404, "404", "No account is registered with this e-mail");
            }
            return null;
        });

        // ProfilePresenter.logout: form fields token, version; the token stops working.
        b.post("auth/logout", r -> {
            r.user();
            b.logout(r.token());
            return null;
        });

        // ProfilePresenter / the feedback form: headers token, version.
        b.post("member/get_profile", r -> {
            JsonObject user = r.user();
            JsonObject result = new JsonObject();
            for (String key : new String[]{"first_name", "last_name", "email", "gender", "telephone", "address", "birthday", "image"}) {
                result.addProperty(key, text(user, key));
            }
            Set<String> chosen = new HashSet<>(Arrays.asList(text(user, "interesting").split(",")));
            JsonArray interests = new JsonArray();
            for (JsonObject i : b.list("accountInterests")) {
                JsonObject item = i.deepCopy();
                item.addProperty("selectStatus", chosen.contains(i.get("id").getAsString()));
                interests.add(item);
            }
            result.add("interesting", interests);
            return result;
        });

        // ProfilePresenter.callServiceUpdateProfile: multipart parts first_name, last_name, email,
        // gender, telephone, address, birthDay, interesting ("3,7"), image_file (the picture); a
        // part not sent leaves its field as it was.
        b.post("member/update_profile", r -> {
            JsonObject user = r.user();
            String email = r.field("email");
            if (email != null && !email.equalsIgnoreCase(text(user, "email"))) {
                if (!email.contains("@")) throw StubBackend.error(400, "721", "email is not valid");
                if (b.userById(email) != null) throw StubBackend.error(409, "712", "This e-mail is already registered");
            }
            String interesting = r.field("interesting");
            if (interesting != null && !interesting.isEmpty()) {
                for (String id : interesting.split(",")) b.find("accountInterests", "id", id.trim());
            }
            for (String[] f : PROFILE_FIELDS) {
                if (r.field(f[0]) != null) user.addProperty(f[1], r.field(f[0]));
            }
            if (email != null && !email.isEmpty()) user.addProperty("email", email);
            if (interesting != null) user.addProperty("interesting", interesting);
            Request.Part picture = r.part("image_file");
            if (picture != null && picture.filename != null) {
                // Kept as a data URL, which the app's image loader shows like any other.
                user.addProperty("image", "data:" + picture.contentType + ";base64,"
                        + Base64.getEncoder().encodeToString(picture.data));
            }
            return null;
        });

        // ProfilePresenter.callServiceChangePassword: form fields email, oldpassword, newpassword,
        // confirmpassword; headers token, version.
        b.post("member/change_password", r -> {
            JsonObject user = r.user();
            if (!text(user, "email").equalsIgnoreCase(String.valueOf(r.field("email")))) {
                throw StubBackend.error(400, "721", "email is not the signed-in user's");
            }
            if (!text(user, "password").equals(r.field("oldpassword"))) {
                throw StubBackend.error(401, "713", "The current password is wrong");
            }
            String password = required(r, "newpassword");
            if (!password.equals(r.field("confirmpassword"))) {
                throw StubBackend.error(400, "721", "The new password and its confirmation differ");
            }
            user.addProperty("password", password);
            return null;
        });

        // ProfilePresenter.callServiceUpdateLatLon: headers token, version; form fields lat, lng.
        b.post("member/updateLocation", r -> {
            JsonObject user = r.user();
            JsonObject location = new JsonObject();
            for (String key : new String[]{"lat", "lng"}) {
                try {
                    location.addProperty(key, Double.parseDouble(required(r, key)));
                } catch (NumberFormatException e) {
                    throw StubBackend.error(400, "721", key + " is not a number");
                }
            }
            user.add("location", location);
            return null;
        });

        // SettingPresenter: header username (the signed-in token) and, to switch, topic. Every
        // topic is on until the user switches it off.
        b.get("notification/notification_info", r -> {
            Set<String> off = topicsOff(b, r);
            JsonArray topics = new JsonArray();
            for (JsonObject t : b.list("accountNotificationTopics")) {
                JsonObject item = t.deepCopy();
                item.addProperty("subscribe", !off.contains(t.get("topic").getAsString()));
                topics.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("topicList", topics);
            return result;
        });
        b.post("notification/notification_info", r -> {
            topicsOff(b, r).remove(topic(b, r));
            return null;
        });
        b.delete("notification/notification_info", r -> {
            topicsOff(b, r).add(topic(b, r));
            return null;
        });

        // NotificationSettingPresenter: header token. The groups and their sub-topics, each with the
        // user's record (user_subscribe_id, 0 before the first change) and is_subscribe (0 until
        // the user subscribes).
        b.get("notification/get_notfication_setting", r -> {
            Map<String, int[]> mine = r.state(SUBSCRIBES, HashMap::new);
            JsonArray groups = new JsonArray();
            for (JsonObject g : b.list("accountNotificationGroups")) {
                JsonObject group = subscribed(g.deepCopy(), mine);
                for (JsonElement t : group.getAsJsonArray("data")) subscribed(t.getAsJsonObject(), mine);
                groups.add(group);
            }
            JsonObject result = new JsonObject();
            result.add("data", groups);
            return result;
        });

        // Body {"requestData":{type, user_subscribe_id, is_subscribe, notification_topic,
        // category_id}}: the user's new state of one group or sub-topic. 404 for an unknown topic
        // or another record's id, 721 for a state other than 0 or 1.
        b.post("notification/update_notification_setting", r -> {
            Map<String, int[]> mine = r.state(SUBSCRIBES, HashMap::new);
            JsonObject req = StartApi.requestData(r);
            if (!req.has("notification_topic") || !req.has("is_subscribe")) {
                throw StubBackend.error(400, "721", "notification_topic and is_subscribe are needed");
            }
            String topic = settingTopic(b, req.get("notification_topic").getAsString());
            int[] record = mine.get(topic);
            int id = req.has("user_subscribe_id") ? req.get("user_subscribe_id").getAsInt() : 0;
            if (id != (record == null ? 0 : record[0])) throw StubBackend.error(404, "404", "Unknown user_subscribe_id " + id);
            int state = req.get("is_subscribe").getAsInt();
            if (state != 0 && state != 1) throw StubBackend.error(400, "721", "is_subscribe is not 0 or 1");
            mine.computeIfAbsent(topic, k -> new int[]{nextSubscribeId++, 0})[1] = state;
            return true;
        });

        // TermOfServicePresenter: no parameters.
        b.get("other/termAndConditions", r -> b.data("accountTerms"));
    }

    private static JsonObject signedIn(StubBackend b, JsonObject user, String token) {
        JsonObject result = new JsonObject();
        result.addProperty("user_id", user.get("user_id").getAsString());
        result.addProperty("token", token);
        return result;
    }

    /** A form field that must be sent and not blank; 721 otherwise. */
    private static String required(Request r, String name) {
        String v = r.field(name);
        if (v == null || v.trim().isEmpty()) throw StubBackend.error(400, "721", name + " is missing");
        return v;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A settings group or sub-topic with the user's user_subscribe_id and is_subscribe added. */
    private static JsonObject subscribed(JsonObject topic, Map<String, int[]> mine) {
        int[] record = mine.getOrDefault(topic.get("notification_topic").getAsString(), new int[]{0, 0});
        topic.addProperty("user_subscribe_id", record[0]);
        topic.addProperty("is_subscribe", record[1]);
        return topic;
    }

    /** The notification_topic of a settings group or sub-topic; 404 when there is none. */
    private static String settingTopic(StubBackend b, String topic) {
        for (JsonObject g : b.list("accountNotificationGroups")) {
            if (g.get("notification_topic").getAsString().equals(topic)) return topic;
            for (JsonElement t : g.getAsJsonArray("data")) {
                if (t.getAsJsonObject().get("notification_topic").getAsString().equals(topic)) return topic;
            }
        }
        throw StubBackend.error(404, "404", "Unknown notification_topic " + topic);
    }

    private static Set<String> topicsOff(StubBackend b, Request r) {
        return b.state(b.user(r.header("username")), TOPICS_OFF, HashSet::new);
    }

    /** The topic header; 721 when missing, 404 when no such topic. */
    private static String topic(StubBackend b, Request r) {
        String topic = r.header("topic");
        if (topic == null || topic.isEmpty()) throw StubBackend.error(400, "721", "topic is missing");
        return b.find("accountNotificationTopics", "topic", topic).get("topic").getAsString();
    }
}
