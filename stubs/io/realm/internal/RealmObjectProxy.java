// Replaces io.realm.internal.RealmObjectProxy (Realm database): marks generated row proxies; the
// in-memory store makes none.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
