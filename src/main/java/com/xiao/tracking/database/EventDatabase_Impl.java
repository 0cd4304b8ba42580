/*
 * Concrete Room database for the event table. It supplies the open helper that creates, migrates
 * and checks the schema, the invalidation tracker, a full table wipe and one shared DAO instance.
 * On every open, Room compares the identity hash stored in room_master_table with the hashes
 * passed here. After migrations, it checks the real event table column by column against the
 * expected list. For this reason the CREATE statement, the column map, the migrations in
 * EventDatabase and the version number 3 must all stay in step.
 */
package com.xiao.tracking.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.xiao.tracking.database.dao.EventDao;
import com.xiao.tracking.database.dao.EventDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class EventDatabase_Impl extends EventDatabase {
    /**
     * Volatile so that the double-checked read in getEventDatabase sees a fully built DAO.
     */
    private volatile EventDao eventDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 3 must equal the version in the @Database annotation; Room compares it
        // with the version stored in the file to choose between creating, migrating or just
        // opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a new file. The column types and NOT NULL flags here must match
                // the map in onValidateSchema. id is the autoincrement key, and env, cts and
                // net_type are the only other NOT NULL columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tracking_type` TEXT, `event` TEXT, `start_time` INTEGER, `env` INTEGER NOT NULL, `cts` INTEGER NOT NULL, `net_type` INTEGER NOT NULL, `ip` TEXT, `page_id` TEXT, `page_from_id` TEXT, `page_code` TEXT, `duration` INTEGER, `user_id` TEXT, `phone` TEXT, `project` TEXT, `project_code` TEXT, `module` TEXT, `uuid` TEXT, `page_property` TEXT, `city_code` TEXT, `location` TEXT, `coordinate` TEXT, `log_version` TEXT, `account` TEXT, `gender` INTEGER, `age` INTEGER, `user_custom_params` TEXT, `custom_params` TEXT, `config_custom_params` TEXT)");
                // Bookkeeping table with a single row, id 42, holding the identity hash that later
                // opens compare against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cce48ccaf3e984f72a4eb3e7f68d327f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room falls back to dropping data; registered callbacks are then told
                // through onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `event`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called after createAllTables on a new file and forwards to any callbacks registered
            // on the builder; mCallbacks is null-checked because a builder may register none, as
            // EventDatabase does.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database field is set before the tracker setup and the callbacks, so both
                // can use it.
                mDatabase = _db;
                // Sets up the change tracking on event that lets observing queries re-run; this
                // must happen on every open.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before the migrations defined in EventDatabase, as part of Room's own migration
            // steps.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing extra is needed after migrating; schema validation follows.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // After a create or a migration, builds the expected event table and compares it with
            // what TableInfo.read finds in the file.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 29 matches the 29 columns put below.
                final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(29);
                // The Column arguments are name, declared type, NOT NULL, primary-key position and
                // default value; id is the only key column, at position 1.
                _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("tracking_type", new TableInfo.Column("tracking_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // env, cts and net_type are the NOT NULL columns, matching the CREATE statement; a
                // file where any of them is nullable fails the comparison below.
                _columnsEvent.put("env", new TableInfo.Column("env", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("cts", new TableInfo.Column("cts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("net_type", new TableInfo.Column("net_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("ip", new TableInfo.Column("ip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("page_from_id", new TableInfo.Column("page_from_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("page_code", new TableInfo.Column("page_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("project", new TableInfo.Column("project", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("project_code", new TableInfo.Column("project_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("module", new TableInfo.Column("module", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // uuid, project_code, config_custom_params and page_code arrive on upgraded files
                // through ALTER TABLE as nullable TEXT. They therefore match these entries and
                // validate the same way as on a new file.
                _columnsEvent.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("page_property", new TableInfo.Column("page_property", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("city_code", new TableInfo.Column("city_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("coordinate", new TableInfo.Column("coordinate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("log_version", new TableInfo.Column("log_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("user_custom_params", new TableInfo.Column("user_custom_params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("custom_params", new TableInfo.Column("custom_params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEvent.put("config_custom_params", new TableInfo.Column("config_custom_params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets, because the entity declares no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
                final TableInfo _existingEvent = TableInfo.read(_db, "event");
                // On a mismatch it returns false with both schemas in the message, and Room raises
                // this as an exception on open instead of using a table of the wrong shape.
                if (!_infoEvent.equals(_existingEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "event(com.xiao.tracking.database.entity.EventEntity).\n"
                            + " Expected:\n" + _infoEvent + "\n"
                            + " Found:\n" + _existingEvent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cce48ccaf3e984f72a4eb3e7f68d327f", "32233e258925cae0dab52aeb78b11902");
        // The helper gets the database name from the builder, TrackDB here, together with this
        // callback, so every create, upgrade and open passes through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow or view tables; the tracker watches only event, so observers are
        // notified after writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the work below blocks on disk.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so it either applies fully or is rolled back
            // by endTransaction.
            _db.execSQL("DELETE FROM `event`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps sit in finally, so they run even if the delete threw. The checkpoint
            // moves write-ahead log pages into the main file first, so VACUUM can shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already had
            // one open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lazily builds one EventDao_Impl per database instance using double-checked locking; later
     * calls return the cached object without taking the lock.
     */
    @Override
    public EventDao getEventDatabase() {
        if (eventDao != null) {
            return eventDao;
        } else {
            synchronized (this) {
                if (eventDao == null) {
                    eventDao = new EventDao_Impl(this);
                }
                return eventDao;
            }
        }
    }
}
