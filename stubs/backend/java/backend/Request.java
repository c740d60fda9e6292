// Stand-in for the app's backend server: one parsed request (path, query, headers, form fields,
// JSON body, multipart parts) as the stub backend's handlers read it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Request {
    /** A multipart/form-data part: its form name, file name (or null), content type and bytes. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final String method;
    /** The path without the leading "/", e.g. "search/news". */
    public final String path;
    final Map<String, String> pathParams = new HashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> form = new HashMap<>();
    private final Map<String, Part> parts = new HashMap<>();
    private final Headers headers;
    private JsonElement json;
    private final StubBackend backend;

    Request(StubBackend backend, HttpExchange ex) throws IOException {
        this.backend = backend;
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        headers = ex.getRequestHeaders();
        query = urlDecoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = headers.getFirst("Content-Type") == null ? "" : headers.getFirst("Content-Type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(urlDecoded(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("application/json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
    }

    /** A path segment captured by {name} in the route's pattern. */
    public String path(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** A header's value (names in any case), or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** A form field: urlencoded, or a multipart part's text; null when not sent. */
    public String field(String name) {
        if (form.containsKey(name)) return form.get(name);
        Part p = parts.get(name);
        return p == null ? null : p.text();
    }

    public Part part(String name) {
        return parts.get(name);
    }

    /** The JSON body (a @Body object), or null. */
    public JsonObject json() {
        return json == null ? null : json.getAsJsonObject();
    }

    /** A value sent as header, form field or query parameter (in that order), or null. */
    public String param(String name) {
        String v = header(name);
        if (v == null) v = field(name);
        return v == null ? query(name) : v;
    }

    /** param(name) as a number; def when not sent or blank, 721 when it is not a number. */
    public long longParam(String name, long def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw StubBackend.error(400, "721", name + " is not a number: " + v);
        }
    }

    public int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    /** The token sent as header or form field, or null when none or blank. */
    public String token() {
        String t = param("token");
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** The token's user: 701 when no token is sent, 711 when it is unknown. */
    public JsonObject user() {
        return backend.user(token());
    }

    /** The token's user, or null when no token is sent (an anonymous call); 711 when unknown. */
    public JsonObject userOrNull() {
        return token() == null ? null : user();
    }

    /** One entry of the token user's state (see StubBackend.state); 701/711 as user(). */
    public <T> T state(String key, Supplier<T> init) {
        return backend.state(user(), key, init);
    }

    private static Map<String, String> urlDecoded(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String name = null, filename = null, type = null;
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (name == null) name = "part" + parts.size();
            parts.put(name, new Part(name, filename, type, data));
            at = next;
        }
    }

    private static String attribute(String line, String key) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replaceAll("^\"|\"$", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
