/*
 * Implements ScheduleSync data access on Room: one insert, one update and one delete-all statement
 * are built once in the constructor and reused by the suspending insert, update and deleteAll
 * methods, each of which runs its statement inside its own transaction through
 * CoroutinesRoom.execute. getByScheduleId reads one row synchronously, while getSchedulesWithSync
 * returns a Flow that re-queries when the Schedule or ScheduleSync table changes. That Flow pairs
 * each schedule with its sync row by collecting schedule ids into a LongSparseArray and filling it
 * through fetchScheduleSyncRelationship, which runs batched IN queries. Flags are stored as 1 or 0
 * and read back as nonzero-means-true.
 */
package app.schedule;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ScheduleSyncDaoImpl extends ScheduleSyncDao {
  /**
   * Shared by every adapter and query below; every transaction here begins and ends on this
   * database.
   */
  public final RoomDatabase database;

  /**
   * Upsert adapter: INSERT OR REPLACE overwrites a conflicting row instead of failing.
   */
  public final EntityInsertionAdapter<ScheduleSync> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<ScheduleSync> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public ScheduleSyncDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ScheduleSync>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds a syncId of 0 as NULL rather than as the value 0.
        return "INSERT OR REPLACE INTO `ScheduleSync` (`syncId`,`scheduleId`,`syncable`,`defaultVisible`,`editable`,`addReminder`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScheduleSync value) {
        // Parameter order must match the column list in createQuery; the four flags are bound as 1
        // for true and 0 for false, e.g. syncable=true binds 1 at index 3.
        statement.bindLong(1, value.syncId);
        statement.bindLong(2, value.scheduleId);
        final int _tmp;
        _tmp = value.syncable ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.defaultVisible ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.editable ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.addReminder ? 1 : 0;
        statement.bindLong(6, _tmp_3);
      }
    };
    // Rows are matched by syncId, so an entity whose syncId has no row changes nothing; OR ABORT
    // makes a constraint conflict fail the statement.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScheduleSync>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ScheduleSync` SET `syncId` = ?,`scheduleId` = ?,`syncable` = ?,`defaultVisible` = ?,`editable` = ?,`addReminder` = ? WHERE `syncId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ScheduleSync value) {
        statement.bindLong(1, value.syncId);
        statement.bindLong(2, value.scheduleId);
        final int _tmp;
        _tmp = value.syncable ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.defaultVisible ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.editable ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.addReminder ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        // The seventh parameter is the WHERE key, so syncId is bound twice: once as the new value
        // and once to find the row.
        statement.bindLong(7, value.syncId);
      }
    };
    // Compiled once and handed out to deleteAll through acquire and release.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScheduleSync";
        return _query;
      }
    };
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Runs the Callable as a suspending call and resumes $completion with Unit; the true argument
    // marks it as a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is released in finally, after the transaction ends, so it is returned even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this call, endTransaction would roll the delete back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object observeBySchedule(final long scheduleId,
      final Continuation<? super Flow<ScheduleSync>> $completion) {
    // Opens a transaction and runs the static observeByScheduleInTransaction with this DAO inside
    // it; the Flow that block produces is what this call resumes with.
    return RoomDatabaseKt.withTransaction(database, new TransactionBlock() {
      @Override
      public Object invoke(final Object continuation) {
        return ScheduleSyncDao.observeByScheduleInTransaction(ScheduleSyncDaoImpl.this, scheduleId, (Continuation) continuation);
      }
    }, $completion);
  }

  @Override
  public ScheduleSync getByScheduleId(long scheduleId) {
    // Blocking read: only the first matching row is used, further rows are ignored, and null is
    // returned when none match.
    final String _sql = "select * from ScheduleSync where scheduleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduleId);
    // Throws if the current thread is inside a suspending transaction, where this blocking query
    // may not run.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails fast on a missing column, unlike
      // fetchScheduleSyncRelationship, which falls back to defaults.
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
      final int _cursorIndexOfSyncable = CursorUtil.getColumnIndexOrThrow(_cursor, "syncable");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "editable");
      final int _cursorIndexOfAddReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "addReminder");
      final ScheduleSync _result;
      if (_cursor.moveToFirst()) {
        final long _tmpSyncId;
        _tmpSyncId = _cursor.getLong(_cursorIndexOfSyncId);
        final long _tmpScheduleId;
        _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
        final boolean _tmpSyncable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSyncable);
        _tmpSyncable = _tmp != 0;
        final boolean _tmpDefaultVisible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultVisible);
        _tmpDefaultVisible = _tmp_1 != 0;
        final boolean _tmpEditable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEditable);
        _tmpEditable = _tmp_2 != 0;
        final boolean _tmpAddReminder;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAddReminder);
        _tmpAddReminder = _tmp_3 != 0;
        _result = new ScheduleSync(_tmpSyncId,_tmpScheduleId,_tmpSyncable,_tmpDefaultVisible,_tmpEditable,_tmpAddReminder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are both released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<ScheduleWithSync>> getSchedulesWithSync() {
    // Acquired once per Flow and reused on every re-run; it is released only in finalize below.
    final String _sql = "select scheduleId, name from Schedule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing both tables makes the Flow re-run the Callable when either Schedule or ScheduleSync
    // changes.
    return CoroutinesRoom.createFlow(database, true, new String[] {"ScheduleSync",
        "Schedule"}, new Callable<List<ScheduleWithSync>>() {
      @Override
      public List<ScheduleWithSync> call() throws Exception {
        // The transaction keeps the schedule query and the batched ScheduleSync queries consistent
        // with each other.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // First pass: each scheduleId becomes a key with a null value, and duplicate ids
            // collapse into one key, so each is fetched once.
            final LongSparseArray<ScheduleSync> _collectionSync = new LongSparseArray<ScheduleSync>(10);
            while (_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfScheduleId);
              _collectionSync.put(_key, null);
            }
            // Rewinds to before the first row so the second pass starts at row 0.
            _cursor.moveToPosition(-1);
            fetchScheduleSyncRelationship(_collectionSync);
            final List<ScheduleWithSync> _result = new ArrayList<ScheduleWithSync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Schedule.ScheduleKey _tmpSchedule;
              // A ScheduleKey is built unless both columns are NULL; a row with only one NULL
              // column still gets one.
              if (!(_cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfName))) {
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _tmpSchedule = new Schedule.ScheduleKey(_tmpScheduleId,_tmpName);
              } else {
                _tmpSchedule = null;
              }
              final ScheduleSync _tmpSync;
              final long _tmpKey;
              // The lookup stays null when no ScheduleSync row has this scheduleId, so the item
              // then carries a null sync.
              _tmpKey = _cursor.getLong(_cursorIndexOfScheduleId);
              _tmpSync = _collectionSync.get(_tmpKey);
              final ScheduleWithSync _item;
              _item = new ScheduleWithSync(_tmpSchedule,_tmpSync);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final ScheduleSync sync,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // The id returned by the insert adapter is passed back to the caller.
          final long _result = insertAdapter.insertAndReturnId(sync);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ScheduleSync sync,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle runs the UPDATE bound from sync; the row count it reports is not passed back.
          updateAdapter.handle(sync);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Fills each value of _map in place with the ScheduleSync whose scheduleId equals the key; keys
   * with no matching row keep a null value, and an empty map returns at once with no query.
   */
  public final void fetchScheduleSyncRelationship(final LongSparseArray<ScheduleSync> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Keys are looked up in batches of at most 999, one bind parameter per key.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: 2500 keys run as batches of 999, 999 and 502; each batch is within the limit, so
      // the recursive call takes the direct query path, and putAll copies its results back.
      LongSparseArray<ScheduleSync> _tmpInnerMap = new LongSparseArray<ScheduleSync>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchScheduleSyncRelationship(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ScheduleSync>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch; it is skipped when the key count is an exact multiple of the
      // limit.
      if (_tmpIndex > 0) {
        fetchScheduleSyncRelationship(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `syncId`,`scheduleId`,`syncable`,`defaultVisible`,`editable`,`addReminder` FROM `ScheduleSync` WHERE `scheduleId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, e.g. three keys give (?,?,?), matching the _argCount bound below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    int _argCount = 0;
    _argCount += _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's key order, starting at parameter 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "scheduleId");
      // Without a scheduleId column no row can be matched to a key, so every value stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Any other missing column is tolerated: its index is -1 and the field defaults to 0 or
      // false.
      final int _cursorIndexOfSyncId = CursorUtil.getColumnIndex(_cursor, "syncId");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndex(_cursor, "scheduleId");
      final int _cursorIndexOfSyncable = CursorUtil.getColumnIndex(_cursor, "syncable");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndex(_cursor, "defaultVisible");
      final int _cursorIndexOfEditable = CursorUtil.getColumnIndex(_cursor, "editable");
      final int _cursorIndexOfAddReminder = CursorUtil.getColumnIndex(_cursor, "addReminder");
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows whose scheduleId was requested are stored; if several rows share a scheduleId,
        // the last one read replaces the earlier ones.
        if (_map.containsKey(_tmpKey)) {
          final ScheduleSync _item_1;
          final long _tmpSyncId;
          if (_cursorIndexOfSyncId == -1) {
            _tmpSyncId = 0;
          } else {
            _tmpSyncId = _cursor.getLong(_cursorIndexOfSyncId);
          }
          final long _tmpScheduleId;
          if (_cursorIndexOfScheduleId == -1) {
            _tmpScheduleId = 0;
          } else {
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
          }
          final boolean _tmpSyncable;
          if (_cursorIndexOfSyncable == -1) {
            _tmpSyncable = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSyncable);
            _tmpSyncable = _tmp != 0;
          }
          final boolean _tmpDefaultVisible;
          if (_cursorIndexOfDefaultVisible == -1) {
            _tmpDefaultVisible = false;
          } else {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDefaultVisible);
            _tmpDefaultVisible = _tmp_1 != 0;
          }
          final boolean _tmpEditable;
          if (_cursorIndexOfEditable == -1) {
            _tmpEditable = false;
          } else {
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEditable);
            _tmpEditable = _tmp_2 != 0;
          }
          final boolean _tmpAddReminder;
          if (_cursorIndexOfAddReminder == -1) {
            _tmpAddReminder = false;
          } else {
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAddReminder);
            _tmpAddReminder = _tmp_3 != 0;
          }
          _item_1 = new ScheduleSync(_tmpSyncId,_tmpScheduleId,_tmpSyncable,_tmpDefaultVisible,_tmpEditable,_tmpAddReminder);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
