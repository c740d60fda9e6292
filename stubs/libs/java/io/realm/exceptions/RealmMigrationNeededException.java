// Stand-in for the Realm Java library (io.realm): thrown by Realm.getInstance when the stored file
// holds a class whose fields differ from the compiled model class (or a class no longer compiled).
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        // Realm keeps the path apart for getPath(); this stub only appends it to the message.
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
