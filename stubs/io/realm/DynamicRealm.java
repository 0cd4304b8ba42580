// Replaces io.realm.DynamicRealm (Realm database): the store handed to a RealmMigration; the
// in-memory store never migrates, so it has no members.
package io.realm;

public class DynamicRealm {
}
