// Stand-in for the app's backend server: an answer sent as it is, outside the JSON envelope (the
// HLS playlists and media segments the video player reads).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

/** Returned by a handler: the server sends these bytes with this content type and status 200. */
public final class Raw {
    final String contentType;
    final byte[] bytes;

    public Raw(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
