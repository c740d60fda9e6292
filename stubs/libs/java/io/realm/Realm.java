// Stand-in for the Realm Java library (io.realm), which can't run here (its native library is
// built for Android's C library and its model classes need Realm's bytecode transformer): only the
// members the app calls, keeping the objects for real. Each Realm file is a JSON file in the app's
// files folder ("default.realm"), read once per process and written at the end of every write
// transaction, so what is stored outlives the process (reminders armed with AlarmManager are read
// back by the receiver later). The file also records each class's fields; a file whose classes no
// longer match the compiled models makes getInstance throw RealmMigrationNeededException.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();
    private static final Map<String, Store> STORES = new HashMap<>();
    /** Async transactions run one after another on this thread. */
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "realm-async");
        t.setDaemon(true);
        return t;
    });
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** Learns the app's files folder and sets the default configuration. */
    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized File filesDir() {
        if (filesDir == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return filesDir;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(getDefaultConfiguration());
    }

    /** Opens the configuration's file (read on first use in this process). */
    public static Realm getInstance(RealmConfiguration configuration) {
        Store store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.file.getAbsolutePath(), p -> new Store(configuration.file));
        }
        store.tables();
        return new Realm(configuration, store);
    }

    /** Deletes the configuration's file and what was read from it. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            STORES.remove(configuration.file.getAbsolutePath());
        }
        return !configuration.file.exists() || configuration.file.delete();
    }

    /**
     * Runs the transaction and saves the file; when it throws, what it changed is dropped (the
     * file is read again) and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        if (!configuration.allowWritesOnUiThread && onUiThread()) {
            throw new IllegalStateException("Writes on the UI thread are not allowed by this configuration");
        }
        store.lock.lock();
        try {
            transaction.execute(this);
            store.save();
        } catch (RuntimeException | Error e) {
            store.drop();
            throw e;
        } finally {
            store.lock.unlock();
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm, then calls onSuccess or
     * onError on the calling thread's looper, also when this Realm was closed in the meantime.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        // On a thread without a looper, this stub delivers the callbacks on the main looper; Realm
        // throws IllegalStateException there when callbacks are given.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler caller = new Handler(looper);
        RealmConfiguration config = configuration;
        ASYNC.execute(() -> {
            Throwable failure = null;
            try (Realm realm = getInstance(config)) {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            }
            Throwable error = failure;
            caller.post(() -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                }
            });
        });
    }

    /** Stores a copy of the object; throws when an object with its primary key is stored. */
    public void insert(RealmObject object) {
        checkOpen();
        if (store.findByKey(object) != null) {
            // Realm throws RealmPrimaryKeyConstraintException for a duplicate primary key; this
            // stub throws IllegalArgumentException.
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey(object));
        }
        store.add(copy(object));
    }

    /** Stores a copy of the object in place of the one with its primary key, if any. */
    public void insertOrUpdate(RealmObject object) {
        checkOpen();
        if (object.store == store) return;
        RealmObject old = store.findByKey(object);
        if (old != null) store.remove(old);
        store.add(copy(object));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        if (!configuration.allowQueriesOnUiThread && onUiThread()) {
            throw new IllegalStateException("Queries on the UI thread are not allowed by this configuration");
        }
        return new RealmQuery<>(store.table(clazz));
    }

    /** A copy of a managed object that no longer belongs to the Realm. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        // Realm accepts only valid managed objects here and throws IllegalArgumentException
        // otherwise; this stub copies any object.
        E copy = copy(object);
        copy.store = null;
        return copy;
    }

    @Override
    public void close() {
        // Only marks this instance closed, unlike Realm, which counts open instances and throws
        // when one is closed from a thread other than its own.
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
    }

    private static boolean onUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJsonTree(object), object.getClass());
    }

    /** The stored fields of a model class: not static, not transient, up to RealmObject. */
    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    static Object field(Object object, String name) {
        for (Field f : fields(object.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Invalid field name: " + name);
    }

    private static Object primaryKey(RealmObject object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return field(object, f.getName());
        }
        return null;
    }

    private static JsonArray schema(Class<?> c) {
        JsonArray a = new JsonArray();
        for (Field f : fields(c)) a.add(f.getName() + ":" + f.getType().getName());
        return a;
    }

    /** One Realm file: its objects by class, shared by every Realm open on it in this process. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final File file;
        private Map<Class<?>, List<RealmObject>> tables;

        Store(File file) {
            this.file = file;
        }

        /** The objects by class, read from the file the first time. */
        synchronized Map<Class<?>, List<RealmObject>> tables() {
            if (tables == null) tables = read();
            return tables;
        }

        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> List<E> table(Class<E> c) {
            return new ArrayList<>((List<E>) tables().getOrDefault(c, new ArrayList<>()));
        }

        synchronized void add(RealmObject object) {
            object.store = this;
            tables().computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        }

        synchronized void remove(RealmObject object) {
            List<RealmObject> t = tables().get(object.getClass());
            if (t != null) t.removeIf(o -> o == object);
        }

        synchronized RealmObject findByKey(RealmObject object) {
            Object key = primaryKey(object);
            if (key == null) return null;
            for (RealmObject o : tables().getOrDefault(object.getClass(), new ArrayList<>())) {
                if (Objects.equals(primaryKey(o), key)) return o;
            }
            return null;
        }

        /** Forgets the unsaved changes: the file is read again on next use. */
        synchronized void drop() {
            tables = null;
        }

        synchronized void save() {
            JsonObject root = new JsonObject();
            JsonObject schema = new JsonObject();
            JsonObject objects = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> t : tables().entrySet()) {
                schema.add(t.getKey().getName(), Realm.schema(t.getKey()));
                objects.add(t.getKey().getName(), GSON.toJsonTree(t.getValue()));
            }
            root.add("schema", schema);
            root.add("objects", objects);
            try {
                file.getParentFile().mkdirs();
                File tmp = new File(file.getPath() + ".tmp");
                Files.write(tmp.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private Map<Class<?>, List<RealmObject>> read() {
            Map<Class<?>, List<RealmObject>> out = new LinkedHashMap<>();
            if (!file.exists()) return out;
            JsonObject root;
            try {
                root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            JsonObject objects = root.getAsJsonObject("objects");
            for (Map.Entry<String, JsonElement> s : root.getAsJsonObject("schema").entrySet()) {
                Class<?> c;
                try {
                    c = Class.forName(s.getKey(), false, Realm.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RealmMigrationNeededException(file.getPath(), "Class " + s.getKey() + " has been removed");
                }
                if (!schema(c).equals(s.getValue())) {
                    throw new RealmMigrationNeededException(file.getPath(), "The fields of " + s.getKey() + " have changed");
                }
                List<RealmObject> list = new ArrayList<>();
                for (JsonElement o : objects.getAsJsonArray(s.getKey())) {
                    RealmObject object = (RealmObject) GSON.fromJson(o, c);
                    object.store = this;
                    list.add(object);
                }
                out.put(c, list);
            }
            return out;
        }
    }
}
