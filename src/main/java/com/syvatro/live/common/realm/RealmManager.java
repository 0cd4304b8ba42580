/*
 * Hands out Realm instances for the logged-in account, each account getting its own database file
 * named after its student id. getRealm initializes the Realm library once, then
 * refreshConfiguration builds and caches a configuration after login or drops it when nobody is
 * logged in. logout clears the cache so the next login builds a fresh one, and callers receive
 * null when no user is logged in or the database cannot be opened.
 */
package com.syvatro.live.common.realm;

import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.log.RealmLog;

public class RealmManager {

    /**
     * Static and shared by every caller; built lazily in refreshConfiguration and set back to null
     * on logout or when no login is found.
     */
    private static RealmConfiguration realmConfiguration;

    private boolean realmInitialized = false;

    private static class RealmManagerHolder {
        private static final RealmManager instance = new RealmManager();
    }

    /**
     * While a user is logged in, an existing configuration is kept as is, so it stays bound to the
     * student id it was built with until logout clears it.
     */
    private static void refreshConfiguration() {
        if (AccountManager.getInstance().hasUserLogined()) {
            if (realmConfiguration != null) {
                return;
            }
            String loginStudentId = AccountManager.getInstance().getLoginStudentId();
            realmConfiguration = new RealmConfiguration.Builder()
                    .name(loginStudentId + ".realm")
                    .schemaVersion(1)
                    .migration(new LoginRealmMigration(loginStudentId))
                    .build();
        } else {
            realmConfiguration = null;
        }
    }

    public static RealmManager getInstance() {
        return RealmManagerHolder.instance;
    }

    public Realm getRealm() {
        if(!realmInitialized){
            Realm.init(MainApplication.getApplication());
            RealmLog.setLevel(5);
            realmInitialized = true;
        }
        refreshConfiguration();
        if(realmConfiguration == null){
            return null;
        }
        // Any Throwable from opening the database is printed and turned into null, so every caller
        // must check the result.
        try {
            return Realm.getInstance(realmConfiguration);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public void logout() {
        RealmManager.realmConfiguration = null;
    }

    private static class LoginRealmMigration implements RealmMigration {
        private String loginStudentId;

        public LoginRealmMigration(String loginStudentId) {
            this.loginStudentId = loginStudentId;
        }

        /**
         * Equality rests on the student id alone; a null id never matches, not even another null
         * id.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof LoginRealmMigration) {
                LoginRealmMigration other = (LoginRealmMigration) o;
                return this.loginStudentId != null
                        && other.loginStudentId != null
                        && this.loginStudentId.equals(other.loginStudentId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return (String.valueOf(LoginRealmMigration.class) + loginStudentId).hashCode();
        }

        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            // Only logs the versions; no schema changes are applied.
            KLog.i("RealmManager", "migrate oldVersion:" + oldVersion + "   newVersion:" + newVersion);
        }
    }
}
