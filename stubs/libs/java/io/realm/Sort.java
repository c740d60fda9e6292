// Stand-in for the Realm Java library (io.realm): the order RealmQuery.sort takes.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
