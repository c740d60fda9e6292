// Stand-in for the Realm Java library (io.realm): which file a Realm keeps its objects in (the
// default "default.realm" in the app's files folder, known from Realm.init) and whether the main
// thread may query and write.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final File file;
    final boolean allowWritesOnUiThread;
    final boolean allowQueriesOnUiThread;

    private RealmConfiguration(Builder b) {
        file = new File(Realm.filesDir(), "default.realm");
        allowWritesOnUiThread = b.allowWritesOnUiThread;
        allowQueriesOnUiThread = b.allowQueriesOnUiThread;
    }

    public static class Builder {
        private boolean allowWritesOnUiThread = false;
        private boolean allowQueriesOnUiThread = true;

        public Builder allowWritesOnUiThread(boolean allow) {
            allowWritesOnUiThread = allow;
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            allowQueriesOnUiThread = allow;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
