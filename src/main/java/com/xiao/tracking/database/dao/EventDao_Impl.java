/*
 * Implements the event DAO on a Room database. The constructor builds two adapters that hold the
 * SQL for inserting and deleting rows of the event table and copy an EventEntity's fields into
 * statement parameters. The three write methods wrap one adapter call in a transaction inside a
 * Completable, while getAllEvent reads every row ordered by cts and rebuilds each entity column by
 * column. Every returned Completable or Single is lazy: no SQL runs until it is subscribed, and
 * each new subscription runs it again.
 */
package com.xiao.tracking.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.xiao.tracking.database.entity.EventEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventDao_Impl implements EventDao {
  /**
   * The single database that both adapters and every method work against; each transaction begins
   * and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insertEvent and insertEventList, so a single insert and a batch insert get the same
   * column mapping and replace-on-conflict behaviour.
   */
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  /**
   * Used only by deleteEventList; it matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is written
        // with no explicit key and the database supplies one. A non-zero id is written as given,
        // and OR REPLACE then overwrites any existing row with that id: inserting id 5 twice
        // leaves one row holding the second entity's values.
        return "INSERT OR REPLACE INTO `event` (`id`,`tracking_type`,`event`,`start_time`,`env`,`cts`,`net_type`,`ip`,`page_id`,`page_from_id`,`page_code`,`duration`,`user_id`,`phone`,`project`,`project_code`,`module`,`uuid`,`page_property`,`city_code`,`location`,`coordinate`,`log_version`,`account`,`gender`,`age`,`user_custom_params`,`custom_params`,`config_custom_params`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // Parameter numbers follow the column list in the SQL one for one, id at 1 through
        // config_custom_params at 29; a column added to the SQL needs a bind at the matching
        // position, or every later value lands in the wrong column.
        stmt.bindLong(1, value.getId());
        // Each nullable field is checked first so a null value is stored as SQL NULL instead of
        // being passed to bindString or bindLong.
        if (value.getTracking_type() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTracking_type());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEvent());
        }
        if (value.getStart_time() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getStart_time());
        }
        // env, cts and net_type come from getters that are bound without a null check, so these
        // columns always receive a number.
        stmt.bindLong(5, value.getEnv());
        stmt.bindLong(6, value.getCts());
        stmt.bindLong(7, value.getNet_type());
        if (value.getIp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIp());
        }
        if (value.getPage_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPage_id());
        }
        if (value.getPage_from_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPage_from_id());
        }
        if (value.getPage_code() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPage_code());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getDuration());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUser_id());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPhone());
        }
        if (value.getProject() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getProject());
        }
        if (value.getProject_code() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProject_code());
        }
        if (value.getModule() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getModule());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUuid());
        }
        if (value.getPage_property() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPage_property());
        }
        if (value.getCity_code() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCity_code());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLocation());
        }
        if (value.getCoordinate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCoordinate());
        }
        if (value.getLog_version() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLog_version());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAccount());
        }
        if (value.getGender() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getGender());
        }
        if (value.getAge() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getAge());
        }
        if (value.getUser_custom_params() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUser_custom_params());
        }
        if (value.getCustom_params() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCustom_params());
        }
        if (value.getConfig_custom_params() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getConfig_custom_params());
        }
      }
    };
    // Its bind method sets only the id, so every other field of the entity passed in is ignored
    // when deleting.
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by key alone: an entity whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Completable insertEvent(final EventEntity eventEntity) {
    // Completable.fromCallable defers the work until subscription and runs it on the subscribing
    // thread, so callers pick the thread with subscribeOn.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction is committed only if setTransactionSuccessful is reached; if insert
        // throws, that call is skipped and endTransaction rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEventEntity.insert(eventEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // In finally so the transaction is always ended, committed or rolled back, even when the
          // insert throws; the exception still reaches the subscriber as an error.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertEventList(final List<EventEntity> eventList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the statement once per entity, all inside this one
          // transaction, so the list is written atomically: if the third of five entities fails,
          // the first two are rolled back as well.
          __insertionAdapterOfEventEntity.insert(eventList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteEventList(final List<EventEntity> eventList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // One transaction covers the whole list, so either every matching row is deleted or, on
        // failure, none are.
        __db.beginTransaction();
        try {
          // Returns how many rows were removed, but the count is discarded; the Completable only
          // reports completion or error.
          __deletionAdapterOfEventEntity.handleMultiple(eventList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<EventEntity>> getAllEvent() {
    // Rows come back in ascending cts order; rows with equal cts have no defined order between
    // them.
    final String _sql = "SELECT * FROM event ORDER BY cts";
    // Takes a query object with zero bound arguments; it is released in finalize below rather than
    // after each run, so it stays in use for as long as the returned Single can still be
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs on each subscription, so subscribing twice queries the table twice and may
    // see different rows.
    return RxRoom.createSingle(new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // The cursor must be closed by this method, which the finally block below guarantees even
        // if reading a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once before the loop instead of per row, so the
          // mapping does not depend on the column order SELECT * returns; a missing column throws
          // here before any entity is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTrackingType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_type");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEnv = CursorUtil.getColumnIndexOrThrow(_cursor, "env");
          final int _cursorIndexOfCts = CursorUtil.getColumnIndexOrThrow(_cursor, "cts");
          final int _cursorIndexOfNetType = CursorUtil.getColumnIndexOrThrow(_cursor, "net_type");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
          final int _cursorIndexOfPageFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_from_id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "page_code");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfProject = CursorUtil.getColumnIndexOrThrow(_cursor, "project");
          final int _cursorIndexOfProjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "project_code");
          final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfPageProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "page_property");
          final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "city_code");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCoordinate = CursorUtil.getColumnIndexOrThrow(_cursor, "coordinate");
          final int _cursorIndexOfLogVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "log_version");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfUserCustomParams = CursorUtil.getColumnIndexOrThrow(_cursor, "user_custom_params");
          final int _cursorIndexOfCustomParams = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_params");
          final int _cursorIndexOfConfigCustomParams = CursorUtil.getColumnIndexOrThrow(_cursor, "config_custom_params");
          // Sized from the row count to avoid regrowth; an empty table yields an empty list, never
          // null, so the Single always emits a value.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            _item = new EventEntity();
            final int _tmpId;
            // The id column is read with getInt because the entity holds it as an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTracking_type;
            _tmpTracking_type = _cursor.getString(_cursorIndexOfTrackingType);
            _item.setTracking_type(_tmpTracking_type);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final Long _tmpStart_time;
            // Columns whose fields are boxed types are tested with isNull first so a stored NULL
            // comes back as null rather than as a number; the same pattern repeats for duration,
            // gender and age.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStart_time = null;
            } else {
              _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _item.setStart_time(_tmpStart_time);
            final int _tmpEnv;
            _tmpEnv = _cursor.getInt(_cursorIndexOfEnv);
            _item.setEnv(_tmpEnv);
            final long _tmpCts;
            // cts is read without a null check because it was always bound from a primitive on
            // insert.
            _tmpCts = _cursor.getLong(_cursorIndexOfCts);
            _item.setCts(_tmpCts);
            final int _tmpNet_type;
            _tmpNet_type = _cursor.getInt(_cursorIndexOfNetType);
            _item.setNet_type(_tmpNet_type);
            final String _tmpIp;
            _tmpIp = _cursor.getString(_cursorIndexOfIp);
            _item.setIp(_tmpIp);
            final String _tmpPage_id;
            _tmpPage_id = _cursor.getString(_cursorIndexOfPageId);
            _item.setPage_id(_tmpPage_id);
            final String _tmpPage_from_id;
            _tmpPage_from_id = _cursor.getString(_cursorIndexOfPageFromId);
            _item.setPage_from_id(_tmpPage_from_id);
            final String _tmpPage_code;
            _tmpPage_code = _cursor.getString(_cursorIndexOfPageCode);
            _item.setPage_code(_tmpPage_code);
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpUser_id;
            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            _item.setUser_id(_tmpUser_id);
            final String _tmpPhone;
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            _item.setPhone(_tmpPhone);
            final String _tmpProject;
            _tmpProject = _cursor.getString(_cursorIndexOfProject);
            _item.setProject(_tmpProject);
            final String _tmpProject_code;
            _tmpProject_code = _cursor.getString(_cursorIndexOfProjectCode);
            _item.setProject_code(_tmpProject_code);
            final String _tmpModule;
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
            _item.setModule(_tmpModule);
            final String _tmpUuid;
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            _item.setUuid(_tmpUuid);
            final String _tmpPage_property;
            _tmpPage_property = _cursor.getString(_cursorIndexOfPageProperty);
            _item.setPage_property(_tmpPage_property);
            final String _tmpCity_code;
            _tmpCity_code = _cursor.getString(_cursorIndexOfCityCode);
            _item.setCity_code(_tmpCity_code);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            _item.setLocation(_tmpLocation);
            final String _tmpCoordinate;
            _tmpCoordinate = _cursor.getString(_cursorIndexOfCoordinate);
            _item.setCoordinate(_tmpCoordinate);
            final String _tmpLog_version;
            _tmpLog_version = _cursor.getString(_cursorIndexOfLogVersion);
            _item.setLog_version(_tmpLog_version);
            final String _tmpAccount;
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            _item.setAccount(_tmpAccount);
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            _item.setGender(_tmpGender);
            final Integer _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            }
            _item.setAge(_tmpAge);
            final String _tmpUser_custom_params;
            _tmpUser_custom_params = _cursor.getString(_cursorIndexOfUserCustomParams);
            _item.setUser_custom_params(_tmpUser_custom_params);
            final String _tmpCustom_params;
            _tmpCustom_params = _cursor.getString(_cursorIndexOfCustomParams);
            _item.setCustom_params(_tmpCustom_params);
            final String _tmpConfig_custom_params;
            _tmpConfig_custom_params = _cursor.getString(_cursorIndexOfConfigCustomParams);
            _item.setConfig_custom_params(_tmpConfig_custom_params);
            // Each entity is fully populated before it is added, so the list never holds a partly
            // read row.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here covers both the normal return and any exception thrown while mapping
          // rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query object to Room once the callable is garbage collected; until then it
        // stays held so later subscriptions can reuse it.
        _statement.release();
      }
    });
  }
}
