/*
 * Room database with one event table at schema version 3, exposed as a lazily built, process-wide
 * instance stored in the file TrackDB. Opening an older file runs the migrations in order, so a
 * version 1 file goes through both steps before Room validates the table.
 */
package com.xiao.tracking.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.xiao.tracking.database.dao.EventDao;
import com.xiao.tracking.database.entity.EventEntity;

@Database(entities = {EventEntity.class}, version = 3, exportSchema = false)
public abstract class EventDatabase extends RoomDatabase {

    // Volatile so that a thread skipping the lock still sees a fully built instance.
    private static volatile EventDatabase database;

    // Adds the three version 2 columns as nullable TEXT, which is what the expected column list in
    // the schema check requires.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE event "
                    + " ADD COLUMN uuid TEXT ");
            database.execSQL("ALTER TABLE event "
                    + " ADD COLUMN project_code TEXT");
            database.execSQL("ALTER TABLE event "
                    + " ADD COLUMN config_custom_params TEXT");
        }
    };
    // Adds page_code for version 3; if no migration path exists from the stored version, Room
    // refuses to open the file.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE event "
                    + " ADD COLUMN page_code TEXT ");

        }
    };

    public abstract EventDao getEventDatabase();

    // Only drops the cached reference; the next getEventDatabase call builds a new instance.
    public static void destroyDataBase() {
        database = null;
    }

    // The inner null check stops two threads that both saw null from building two instances. The
    // application context is used so that the instance never holds an activity.
    public static EventDatabase getEventDatabase(Context context) {
        // 单例模式
        if (database == null) {
            synchronized (EventDatabase.class) {
                if (database != null) {
                    return database;
                }
                database = Room.databaseBuilder(context.getApplicationContext(), EventDatabase.class, "TrackDB")
                        // 预先定义的数据库的升级策略
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .build();
            }
        }
        return database;
    }

}
