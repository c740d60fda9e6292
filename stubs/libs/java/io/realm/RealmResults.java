// Stand-in for the Realm Java library (io.realm): the objects a RealmQuery found, in its order.
// The list is a snapshot, so deleting its objects while iterating is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Deletes every object of these results from the Realm (inside a write transaction). */
    public boolean deleteAllFromRealm() {
        // Unlike Realm, which throws IllegalStateException outside a write transaction, this never
        // checks for one.
        for (E e : items) {
            if (e.store != null) e.deleteFromRealm();
        }
        return !items.isEmpty();
    }
}
