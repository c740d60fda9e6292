package th.or.torlanor.thaipbsnews.Login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** The lines of the app's own HTTP log (RetrofitClient's logging interceptor) while it is open. */
public final class HttpLog extends Handler implements AutoCloseable {
    /**
     * Held in a static field: java.util.logging keeps loggers weakly, and a collected logger loses
     * the handler.
     */
    private static final Logger OKHTTP = Logger.getLogger("okhttp3.OkHttpClient");
    /**
     * Written from OkHttp's threads while the test reads.
     */
    public final List<String> lines = new CopyOnWriteArrayList<>();

    public static HttpLog open() {
        HttpLog log = new HttpLog();
        OKHTTP.addHandler(log);
        return log;
    }

    /** Whether a request to path was answered 200 OK. */
    public boolean answeredOk(String path) {
        // Response lines begin "<-- 200 OK" and carry the URL.
        return lines.stream().anyMatch(l -> l.startsWith("<-- 200 OK") && l.contains(path));
    }

    @Override
    public void publish(LogRecord record) {
        lines.add(record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        OKHTTP.removeHandler(this);
    }
}
