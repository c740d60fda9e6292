// Stand-in for the Realm Java library (io.realm): a query over one stored class, filtering and
// ordering by field name (the model's Java field names).
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Filters and sorts eagerly, narrowing and reordering its own list on each call, whereas Realm
 * only builds the query and runs it when findAll or findFirst is called.
 */
public class RealmQuery<E extends RealmObject> {
    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return filter(e -> ((Number) Realm.field(e, fieldName)).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(e -> Objects.equals(Realm.field(e, fieldName), value));
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return filter(e -> {
            Date d = (Date) Realm.field(e, fieldName);
            return d != null && d.before(value);
        });
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> c = Comparator.comparing(e -> (Comparable) Realm.field(e, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        items.sort(sortOrder == Sort.DESCENDING ? c.reversed() : c);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    /** The first object found, or null. */
    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    private RealmQuery<E> filter(Predicate<E> keep) {
        items.removeIf(keep.negate());
        return this;
    }
}
