// Replaces io.realm.RealmObject (Realm database): base of stored models; a row knows the table
// of the in-memory store that holds it.
package io.realm;

import java.util.Map;

public abstract class RealmObject {

    /** Set on rows held by a Realm; null on objects made with new. */
    Map<Object, RealmObject> realm$table;
    Object realm$key;

    public final void deleteFromRealm() {
        if (realm$table == null) {
            throw new IllegalStateException("Object not managed by Realm");
        }
        synchronized (realm$table) {
            if (realm$table.get(realm$key) == this) {
                realm$table.remove(realm$key);
            }
        }
    }

    /** False once the row was deleted; objects not held by a Realm are always valid. */
    public final boolean isValid() {
        if (realm$table == null) {
            return true;
        }
        synchronized (realm$table) {
            return realm$table.get(realm$key) == this;
        }
    }
}
