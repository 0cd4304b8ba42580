// Replaces io.realm.RealmQuery (Realm database): field conditions over one table of the
// in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Map<Object, RealmObject> table;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<Boolean> equal = new ArrayList<>();

    RealmQuery(Map<Object, RealmObject> table) {
        this.table = table;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return add(field, value, true);
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return add(field, value, false);
    }

    private RealmQuery<E> add(String field, Object value, boolean isEqual) {
        fields.add(field);
        values.add(value);
        equal.add(isEqual);
        return this;
    }

    /** The matching rows, in the order they were first stored. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Realm's own findAll results are live and follow later writes, but this list is filled
        // once, so rows stored or deleted afterwards don't change it.
        RealmResults<E> results = new RealmResults<>();
        synchronized (table) {
            for (RealmObject row : table.values()) {
                if (matches(row)) {
                    results.add((E) row);
                }
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < fields.size(); i++) {
            if (same(Realm.get(row, fields.get(i)), values.get(i)) != equal.get(i)) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }
}
