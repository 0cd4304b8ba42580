/*
 * Stores one play position per video in a SQLite table, found either by video id or by file path.
 * A single instance is made from the application context and serves the whole process, and
 * PlayerSDK.init creates it at start-up. addMedia inserts without checking for an existing row, so
 * the exists methods are the way to avoid a second row for the same video. The public lookups go
 * through query, and the public changes go through update.
 */
package cn.welvitor.player.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Remembers where each video was left, by video id or by path, so playback can resume there.
 */
public class MediaDatabase extends SQLiteOpenHelper {

    /**
     * These are the columns updateMedia may change; name is the SQL column written, e.g.
     * MEDIA_TIME writes "time".
     */
    public enum mediaColumn {
        MEDIA_TIME("time");

        final String name;

        mediaColumn(String name) {
            this.name = name;
        }
    }

    private static final String TABLE = "media";
    private static MediaDatabase instance;

    private MediaDatabase(Context context) {
        super(context, "player_media.db", null, 1);
    }

    public static synchronized MediaDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            instance = new MediaDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (video_id TEXT, path TEXT, time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addMedia(Media media) {
        ContentValues values = new ContentValues();
        values.put("video_id", media.getVideoId());
        values.put("path", media.getVideoPath());
        values.put("time", media.getTime());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean mediaItemExists(String path) {
        return getMedia(path) != null;
    }

    public boolean mediaItemExistsById(String videoId) {
        return getMediaByVideoId(videoId) != null;
    }

    public Media getMedia(String path) {
        return query("path", path);
    }

    public Media getMediaByVideoId(String videoId) {
        return query("video_id", videoId);
    }

    public void updateMedia(String path, mediaColumn column, long value) {
        update("path", path, column, value);
    }

    public void updateMediaByVideoId(String videoId, mediaColumn column, long value) {
        update("video_id", videoId, column, value);
    }

    private Media query(String key, String value) {
        if (value == null) {
            return null;
        }
        // The key is bound as an argument and the limit "1" returns at most one row. When several
        // rows match, no ORDER BY decides which one comes back.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"video_id", "path", "time"},
                key + "=?", new String[]{value}, null, null, null, "1")) {
            return c.moveToFirst() ? new Media(c.getString(0), c.getString(1), c.getLong(2)) : null;
        }
    }

    private void update(String key, String keyValue, mediaColumn column, long value) {
        ContentValues values = new ContentValues();
        values.put(column.name, value);
        getWritableDatabase().update(TABLE, values, key + "=?", new String[]{keyValue});
    }
}
