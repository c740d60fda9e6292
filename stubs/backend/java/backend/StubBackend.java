// Stand-in for the app's backend server, which can't be had here: a small HTTP server that answers
// the app's RetrofitService calls from the data files in stubs/backend/data and from the requests.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * The server: routes, the answer envelope, the data files, users and their tokens, per-user state.
 *
 * <p>Each area class (NewsApi, …) adds its routes in {@code register(StubBackend b)} with
 * {@link #get}, {@link #post} or {@link #delete}; a handler returns the answer's result (any
 * object Gson writes: JsonElement, Map, List) and the server wraps it as
 * {"header":{"code":"200","errMsg":""},"body":{"result":…}}. A handler that throws an
 * {@link ApiError} (see {@link #error}) answers that HTTP status with {"header":{"code","errMsg"}}.
 * Pictures: the data names every area's images by path on this server ("img/news-1.png"; with
 * "?text=…" for a picture that carries a name); answers turn each such path into a URL on the
 * request's own host, and {@link #picture} answers them.
 * Error codes: 701 no token sent, 711 unknown token, 712 e-mail already registered, 713 wrong
 * e-mail or password, 721 a field missing or not valid, 404 unknown id or path. Requests are
 * handled one at a time, so handlers need no locking.
 */
public final class StubBackend {
    public static final int DEFAULT_PORT = 18080;
    public static final Gson GSON = new Gson();

    /** Computes an answer's result from the request. */
    public interface Handler {
        Object handle(Request r);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, JsonElement> data = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Map<String, Object>> states = new HashMap<>();
    private HttpServer server;
    boolean log;

    /** Loads every *.json in dataDir (top-level keys, each in one file only) and the areas' routes. */
    public StubBackend(Path dataDir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(dataDir)) {
            files = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            JsonObject o = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (data.put(e.getKey(), e.getValue()) != null) {
                    throw new IllegalStateException("\"" + e.getKey() + "\" is in two data files (" + f + ")");
                }
            }
        }
        get("img/{name}", StubBackend::picture);
        StartApi.register(this);
        NewsApi.register(this);
        ContentApi.register(this);
        ProgramsApi.register(this);
        LiveApi.register(this);
        OtherApi.register(this);
        AccountApi.register(this);
        FeedApi.register(this);
    }

    // ---- routes ----

    /** Adds a route; a pattern is a path without the leading "/", a {name} segment captures. */
    public void get(String pattern, Handler h) {
        routes.add(new Route("GET", pattern, h));
    }

    public void post(String pattern, Handler h) {
        routes.add(new Route("POST", pattern, h));
    }

    public void delete(String pattern, Handler h) {
        routes.add(new Route("DELETE", pattern, h));
    }

    /** The error to throw from a handler: HTTP status, the header's code and errMsg. */
    public static ApiError error(int status, String code, String errMsg) {
        return new ApiError(status, code, errMsg);
    }

    // ---- data ----

    /** A top-level value of the data files; a missing key is a mistake in an area class. */
    public JsonElement data(String key) {
        JsonElement e = data.get(key);
        if (e == null) throw new IllegalStateException("no \"" + key + "\" in stubs/backend/data");
        return e;
    }

    /** Every top-level value of the data files, all areas' (to look a key up across them). */
    public Iterable<JsonElement> allData() {
        return data.values();
    }

    /** The objects of a top-level array (live: deepCopy() one before changing it for an answer). */
    public List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data(key).getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }

    /** The item of list(key) whose idKey equals id (as text); an unknown id answers 404. */
    public JsonObject find(String key, String idKey, Object id) {
        for (JsonObject o : list(key)) {
            if (o.has(idKey) && o.get(idKey).getAsString().equals(String.valueOf(id))) return o;
        }
        throw error(404, "404", "Unknown " + idKey + " " + id);
    }

    /** Items 1-based page of size limit. */
    public static <T> List<T> page(List<T> items, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + limit, items.size())));
    }

    /** Up to limit items after the one whose idKey equals lastId (from the start when lastId is blank). */
    public static List<JsonObject> after(List<JsonObject> items, String idKey, String lastId, int limit) {
        int from = 0;
        if (lastId != null && !lastId.trim().isEmpty()) {
            from = -1;
            for (int i = 0; i < items.size() && from < 0; i++) {
                if (items.get(i).get(idKey).getAsString().equals(lastId.trim())) from = i + 1;
            }
            if (from < 0) throw error(404, "404", "Unknown " + idKey + " " + lastId);
        }
        return new ArrayList<>(items.subList(from, Math.min(from + limit, items.size())));
    }

    // ---- users, tokens, state ----

    /** The user whose user_id or email is idOrEmail, or null. */
    public JsonObject userById(String idOrEmail) {
        for (JsonObject u : list("users")) {
            if (u.get("user_id").getAsString().equals(idOrEmail) || u.get("email").getAsString().equalsIgnoreCase(idOrEmail)) {
                return u;
            }
        }
        return null;
    }

    /** Checks the password and hands out a new token; 713 when the e-mail or password is wrong. */
    public String login(String email, String password) {
        JsonObject u = email == null ? null : userById(email);
        if (u == null || !u.get("email").getAsString().equalsIgnoreCase(email)
                || !u.get("password").getAsString().equals(password)) {
            throw error(401, "713", "The e-mail or password is wrong");
        }
        return issueToken(u);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    /** Adds a user (its fields as sent, with a new user_id); 712 when the e-mail is taken. */
    public JsonObject addUser(JsonObject user) {
        String email = user.has("email") ? user.get("email").getAsString() : "";
        if (email.isEmpty()) throw error(400, "721", "email is missing");
        if (userById(email) != null) throw error(409, "712", "This e-mail is already registered");
        int max = 0;
        for (JsonObject u : list("users")) max = Math.max(max, u.get("user_id").getAsInt());
        user.addProperty("user_id", max + 1);
        ((JsonArray) data("users")).add(user);
        return user;
    }

    /** The token's user: 701 when no token is sent, 711 when it is unknown (or logged out). */
    public JsonObject user(String token) {
        if (token == null || token.trim().isEmpty()) throw error(401, "701", "No token was sent; please sign in");
        JsonObject u = tokens.get(token.trim());
        if (u == null) throw error(401, "711", "The token is not known or has expired");
        return u;
    }

    /** One entry of a user's state (kept while the server runs), made by init the first time. */
    @SuppressWarnings("unchecked")
    public <T> T state(JsonObject user, String key, Supplier<T> init) {
        Map<String, Object> s = states.computeIfAbsent(user.get("user_id").getAsString(), k -> new HashMap<>());
        return (T) s.computeIfAbsent(key, k -> init.get());
    }

    // ---- server ----

    public StubBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/live/stream/", ex -> LiveApi.playlist(this, ex));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer = new JsonObject();
        JsonObject header = new JsonObject();
        answer.add("header", header);
        try {
            Request r = new Request(this, ex);
            Route route = match(r);
            if (route == null) throw error(404, "404", "No " + r.method + " " + r.path);
            JsonObject body = new JsonObject();
            Object result = route.handler.handle(r);
            if (result instanceof Raw) { ((Raw) result).send(ex); return; }
            body.add("result", absolute(GSON.toJsonTree(result), "http://" + r.header("Host") + "/"));
            header.addProperty("code", "200");
            header.addProperty("errMsg", "");
            answer.add("body", body);
        } catch (ApiError e) {
            status = e.status;
            header.addProperty("code", e.code);
            header.addProperty("errMsg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            header.addProperty("code", "500");
            header.addProperty("errMsg", String.valueOf(e));
        }
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A copy of e with each image path ("img/…") made a URL on base. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement i : e.getAsJsonArray()) a.add(absolute(i, base));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        return e.isJsonPrimitive() && e.getAsString().startsWith("img/") ? new JsonPrimitive(base + e.getAsString()) : e;
    }

    /** A placeholder PNG: one colour from its path, with the text sent (if any) drawn across it. */
    private static Raw picture(Request r) {
        if (!r.path.endsWith(".png")) throw error(404, "404", "No picture " + r.path);
        int w = 320, h = 240;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(r.path.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, w, h);
        String text = r.query("text");
        if (text != null) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.setFont(textFont());
            FontMetrics m = g.getFontMetrics();
            g.drawString(text, (w - m.stringWidth(text)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Raw("image/png", png.toByteArray());
    }

    private static Font textFont;

    /**
     * The app's Thai font (its assets), in which picture texts are drawn: Thai names need its
     * glyphs. Read from its file once, at the first picture with a text.
     */
    private static synchronized Font textFont() {
        if (textFont == null) {
            try {
                textFont = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/Garuda_Bold.ttf")).deriveFont(40f);
            } catch (FontFormatException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return textFont;
    }

    private Route match(Request r) {
        String[] parts = r.path.split("/");
        for (Route route : routes) {
            if (!route.method.equals(r.method) || route.parts.length != parts.length) continue;
            Map<String, String> captured = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String p = route.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) captured.put(p.substring(1, p.length() - 1), parts[i]);
                else ok = p.equals(parts[i]);
            }
            if (ok) {
                r.pathParams.putAll(captured);
                return route;
            }
        }
        return null;
    }

    /** Runs on its own: [port (18080)] [data directory (stubs/backend/data)]; stops with Ctrl-C. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        StubBackend b = new StubBackend(dir);
        b.log = true;
        b.start(port);
        System.out.println("Stub backend on http://127.0.0.1:" + port + "/ (data: " + dir.toAbsolutePath() + ")");
    }
}
