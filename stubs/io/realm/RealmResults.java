// Replaces io.realm.RealmResults (Realm database): the rows a query found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** A sorted copy; null values come first in ascending order. */
    public RealmResults<E> sort(final String field, final Sort order) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = (Comparable) Realm.get(a, field);
                Comparable y = (Comparable) Realm.get(b, field);
                int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return order == Sort.ASCENDING ? c : -c;
            }
        });
        return sorted;
    }
}
