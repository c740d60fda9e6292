// Stand-in for the Realm Java library (io.realm): the base of the stored model classes. An object
// a query returns is "managed": it is the stored object itself, so setters called on it inside a
// transaction are what that transaction saves.
package io.realm;

public abstract class RealmObject {
    /** The store holding this object; null for an object the app made or copyFromRealm gave. */
    transient Realm.Store store;

    /** Removes this managed object from its Realm (inside a write transaction). */
    public final void deleteFromRealm() {
        // Unlike Realm, this never checks for an open write transaction; an unmanaged object fails
        // with NullPointerException.
        store.remove(this);
        store = null;
    }
}
