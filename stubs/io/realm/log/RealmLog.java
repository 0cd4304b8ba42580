// Replaces io.realm.log.RealmLog (Realm database): log level setting; the in-memory store
// writes no log.
package io.realm.log;

public final class RealmLog {

    public static void setLevel(int level) {
    }
}
