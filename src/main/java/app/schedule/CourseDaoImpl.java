/*
 * Stores and loads courses, their time entries and schedules in a Room database, binding each
 * object into prepared SQL on the way in and rebuilding it from cursor columns on the way out. A
 * single shared TypeConverters instance turns Dates, week days, boolean arrays and period lists
 * into storable values and back. Single writes run through CoroutinesRoom.execute, each inside its
 * own explicit transaction. Reads return Flows that re-run their query whenever an observed table
 * changes. Course reads load the matching CourseTime rows in a second, batched IN query and join
 * them by courseId. Multi-step saves run the inherited CourseDao logic inside one withTransaction
 * block.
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
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * All adapters and shared statements are built once in the constructor against the same database
 * and reused by every call, so each method only binds values and runs.
 */
@SuppressWarnings("unchecked")
public final class CourseDaoImpl extends CourseDao {
  /**
   * Every adapter, statement and query below runs against this database, and its transactions
   * group the writes and the paired course reads.
   */
  public final RoomDatabase database;

  /**
   * Used by insertCourse; insertAndReturnId gives back the id of the row written.
   */
  public final EntityInsertionAdapter<Course> courseInsertionAdapter;

  /**
   * Used by insertCourseTime; it writes the embedded time slot as three flat columns.
   */
  public final EntityInsertionAdapter<CourseTime> courseTimeInsertionAdapter;

  /**
   * Used by insertSchedule; four of its seven columns pass through the converters before binding.
   */
  public final EntityInsertionAdapter<Schedule> scheduleInsertionAdapter;

  /**
   * Shared by every binder and cursor reader here, so dates, week days, week-number arrays and
   * period lists use the same stored form going in and coming out.
   */
  public final TypeConverters converters = new TypeConverters();

  /**
   * Deletes one Schedule row matched only on scheduleId.
   */
  public final EntityDeletionOrUpdateAdapter<Schedule> scheduleDeletionAdapter;

  /**
   * Deletes one Course row matched only on courseId.
   */
  public final EntityDeletionOrUpdateAdapter<Course> courseDeletionAdapter;

  /**
   * Rewrites all five Course columns on the row whose courseId matches the entity's own id.
   */
  public final EntityDeletionOrUpdateAdapter<Course> courseUpdateAdapter;

  /**
   * Rewrites all seven Schedule columns on the row whose scheduleId matches the entity's own id.
   */
  public final EntityDeletionOrUpdateAdapter<Schedule> scheduleUpdateAdapter;

  /**
   * Reusable delete statement that deleteCourseTimesByCourseId acquires for each call and releases
   * afterwards.
   */
  public final SharedSQLiteStatement deleteCourseTimeStatement;

  /**
   * Reusable delete statement that deleteCoursesByScheduleId acquires for each call and releases
   * afterwards.
   */
  public final SharedSQLiteStatement deleteCourseStatement;

  /**
   * The SQL of each adapter is fixed, so only the bound values differ between calls.
   */
  public CourseDaoImpl(RoomDatabase database) {
    this.database = database;
    this.courseInsertionAdapter = new EntityInsertionAdapter<Course>(database) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, which lets SQLite choose the key for a new course when
        // courseId is an integer primary key. OR REPLACE drops any existing row that clashes on a
        // key or unique constraint and writes this one in its place.
        return "INSERT OR REPLACE INTO `Course` (`courseId`,`scheduleId`,`name`,`teacher`,`color`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Course entity) {
        // Positions follow the column list in createQuery: 1 is courseId, 2 is scheduleId, 3 is
        // name, 4 is teacher and 5 is color. Only name and teacher get a NULL check.
        statement.bindLong(1, entity.getCourseId());
        statement.bindLong(2, entity.getScheduleId());
        // An absent string goes through bindNull, since bindString does not accept null.
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getTeacher() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTeacher());
        }
        statement.bindLong(5, entity.getColor());
      }
    };
    this.courseTimeInsertionAdapter = new EntityInsertionAdapter<CourseTime>(database) {
      @Override
      public String createQuery() {
        // Same id handling as the Course insert: a timeId of 0 reaches the table as NULL.
        return "INSERT OR REPLACE INTO `CourseTime` (`timeId`,`courseId`,`weekNum`,`location`,`weekDay`,`classStartTime`,`classDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CourseTime entity) {
        statement.bindLong(1, entity.getTimeId());
        statement.bindLong(2, entity.getCourseId());
        final String _tmp;
        // The boolean week array is stored as text through the converter, and a null result from
        // the converter stores NULL.
        _tmp = converters.fromBooleanArray(entity.getWeekNum());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (entity.getLocation() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocation());
        }
        // The time slot is flattened into columns 5 to 7. A missing slot writes NULL to all three,
        // which the relation loader reads back as a null slot.
        final TimeSlot _tmpTimeSlot = entity.getTimeSlot();
        if (_tmpTimeSlot != null) {
          final Integer _tmp_1;
          // Only the week day can come out null. Start time and duration are written as numbers
          // whenever a slot exists.
          _tmp_1 = converters.fromWeekDay(_tmpTimeSlot.getWeekDay());
          if (_tmp_1 == null) {
            statement.bindNull(5);
          } else {
            statement.bindLong(5, _tmp_1);
          }
          statement.bindLong(6, _tmpTimeSlot.getClassStartTime());
          statement.bindLong(7, _tmpTimeSlot.getClassDuration());
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.scheduleInsertionAdapter = new EntityInsertionAdapter<Schedule>(database) {
      @Override
      public String createQuery() {
        // Same nullif and OR REPLACE handling as the other inserts, keyed on scheduleId.
        return "INSERT OR REPLACE INTO `Schedule` (`scheduleId`,`name`,`startDate`,`endDate`,`times`,`color`,`weekStart`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Schedule entity) {
        statement.bindLong(1, entity.getScheduleId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final Long _tmp;
        // Dates are stored as longs through fromDate, and a null Date or a null converter result
        // binds NULL.
        _tmp = converters.fromDate(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = converters.fromDate(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final String _tmp_2;
        // The whole period list is stored as one text value in the times column.
        _tmp_2 = converters.fromPeriodList(entity.getTimes());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        statement.bindLong(6, entity.getColor());
        final Integer _tmp_3;
        // weekStart is stored as an integer through the same week-day converter used for
        // CourseTime.
        _tmp_3 = converters.fromWeekDay(entity.getWeekStart());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
      }
    };
    this.scheduleDeletionAdapter = new EntityDeletionOrUpdateAdapter<Schedule>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Schedule` WHERE `scheduleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Schedule entity) {
        // Only the key is bound, so the other fields of the passed Schedule have no effect on
        // which row is removed.
        statement.bindLong(1, entity.getScheduleId());
      }
    };
    this.courseDeletionAdapter = new EntityDeletionOrUpdateAdapter<Course>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Course` WHERE `courseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Course entity) {
        // Only the key is bound, so a Course object holding just the right id deletes the stored
        // row.
        statement.bindLong(1, entity.getCourseId());
      }
    };
    this.courseUpdateAdapter = new EntityDeletionOrUpdateAdapter<Course>(database) {
      @Override
      public String createQuery() {
        // courseId appears both in SET and in WHERE, and both are bound from getCourseId, so the
        // key is rewritten with its own value. OR ABORT makes a constraint failure stop this
        // statement and undo its change.
        return "UPDATE OR ABORT `Course` SET `courseId` = ?,`scheduleId` = ?,`name` = ?,`teacher` = ?,`color` = ? WHERE `courseId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Course entity) {
        statement.bindLong(1, entity.getCourseId());
        statement.bindLong(2, entity.getScheduleId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getTeacher() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTeacher());
        }
        statement.bindLong(5, entity.getColor());
        // Position 6 feeds the WHERE clause; a course whose id has no row updates nothing.
        statement.bindLong(6, entity.getCourseId());
      }
    };
    this.scheduleUpdateAdapter = new EntityDeletionOrUpdateAdapter<Schedule>(database) {
      @Override
      public String createQuery() {
        // Eight parameters: seven for the new values and an eighth that selects the row by
        // scheduleId.
        return "UPDATE OR ABORT `Schedule` SET `scheduleId` = ?,`name` = ?,`startDate` = ?,`endDate` = ?,`times` = ?,`color` = ?,`weekStart` = ? WHERE `scheduleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Schedule entity) {
        statement.bindLong(1, entity.getScheduleId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final Long _tmp;
        _tmp = converters.fromDate(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = converters.fromDate(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = converters.fromPeriodList(entity.getTimes());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        statement.bindLong(6, entity.getColor());
        final Integer _tmp_3;
        _tmp_3 = converters.fromWeekDay(entity.getWeekStart());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        // The WHERE key comes from the same getter as position 1, so the row keeps its id.
        statement.bindLong(8, entity.getScheduleId());
      }
    };
    this.deleteCourseTimeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every time entry of one course, leaving the Course row itself in place.
        final String _query = "delete from CourseTime where courseId=?";
        return _query;
      }
    };
    this.deleteCourseStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every course of one schedule; this statement names only the Course table.
        final String _query = "delete from Course where scheduleId=?";
        return _query;
      }
    };
  }

  /**
   * Fills each list in _map with the CourseTime rows whose courseId equals that list's key.
   * Callers put one empty list per course id before calling. An empty map returns without running
   * any query, and rows are only added, never cleared.
   */
  public final void __fetchRelationshipCourseTimeAsappScheduleCourseTime(
      final LongSparseArray<ArrayList<CourseTime>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters, so a larger map is split into recursive calls.
    // For example, 2100 keys become calls with 999, 999 and 102 keys, each small enough to reach
    // the query branch below. The sub-maps hold the same list objects as _map, so rows land in the
    // caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches of at most 999 keys
      LongSparseArray<ArrayList<CourseTime>> _tmpInnerMap = new LongSparseArray<ArrayList<CourseTime>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipCourseTimeAsappScheduleCourseTime(_tmpInnerMap);
          // After each full batch a fresh sub-map is started; the filled lists stay reachable
          // through _map.
          _tmpInnerMap = new LongSparseArray<ArrayList<CourseTime>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of the limit, this
      // batch is empty and skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipCourseTimeAsappScheduleCourseTime(_tmpInnerMap);
      }
      return;
    }
    // Builds an IN clause with one placeholder per key; three keys give IN (?,?,?).
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `timeId`,`courseId`,`weekNum`,`location`,`weekDay`,`classStartTime`,`classDuration` FROM `CourseTime` WHERE `courseId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound in map order from position 1, matching the placeholders one to one.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is closed in finally, including on the early return below and if a row fails to
    // convert.
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Without the join column no row can be matched to a list, so the method returns and leaves
      // every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "courseId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The other columns may be missing: a missing column gives 0 or null in the built object
      // instead of an error.
      final int _cursorIndexOfTimeId = CursorUtil.getColumnIndex(_cursor, "timeId");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndex(_cursor, "courseId");
      final int _cursorIndexOfWeekNum = CursorUtil.getColumnIndex(_cursor, "weekNum");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndex(_cursor, "location");
      final int _cursorIndexOfWeekDay = CursorUtil.getColumnIndex(_cursor, "weekDay");
      final int _cursorIndexOfClassStartTime = CursorUtil.getColumnIndex(_cursor, "classStartTime");
      final int _cursorIndexOfClassDuration = CursorUtil.getColumnIndex(_cursor, "classDuration");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Every returned courseId was one of the bound keys, so the lookup finds a list; the null
        // check guards it anyway.
        final ArrayList<CourseTime> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final CourseTime _item_1;
          final long _tmpTimeId;
          if (_cursorIndexOfTimeId == -1) {
            _tmpTimeId = 0;
          } else {
            _tmpTimeId = _cursor.getLong(_cursorIndexOfTimeId);
          }
          final long _tmpCourseId;
          if (_cursorIndexOfCourseId == -1) {
            _tmpCourseId = 0;
          } else {
            _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
          }
          final boolean[] _tmpWeekNum;
          if (_cursorIndexOfWeekNum == -1) {
            _tmpWeekNum = null;
          } else {
            final String _tmp = _cursor.getString(_cursorIndexOfWeekNum);
            _tmpWeekNum = converters.toBooleanArray(_tmp);
          }
          final String _tmpLocation;
          if (_cursorIndexOfLocation == -1) {
            _tmpLocation = null;
          } else {
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
          }
          final TimeSlot _tmpTimeSlot;
          // The TimeSlot is built only when at least one of weekDay, classStartTime or
          // classDuration is present and not NULL. When all three are NULL, the entry gets a null
          // slot, which matches the binder writing three NULLs for a missing slot.
          if ((_cursorIndexOfWeekDay != -1 && !_cursor.isNull(_cursorIndexOfWeekDay)) || (_cursorIndexOfClassStartTime != -1 && !_cursor.isNull(_cursorIndexOfClassStartTime)) || (_cursorIndexOfClassDuration != -1 && !_cursor.isNull(_cursorIndexOfClassDuration))) {
            final WeekDay _tmpWeekDay;
            if (_cursorIndexOfWeekDay == -1) {
              _tmpWeekDay = null;
            } else {
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfWeekDay)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfWeekDay);
              }
              // A NULL weekDay is passed to the converter as null, so the slot holds whatever
              // toWeekDay returns for null.
              _tmpWeekDay = converters.toWeekDay(_tmp_1);
            }
            final int _tmpClassStartTime;
            if (_cursorIndexOfClassStartTime == -1) {
              _tmpClassStartTime = 0;
            } else {
              // Unlike weekDay, start time and duration are read with getInt without a NULL check.
              _tmpClassStartTime = _cursor.getInt(_cursorIndexOfClassStartTime);
            }
            final int _tmpClassDuration;
            if (_cursorIndexOfClassDuration == -1) {
              _tmpClassDuration = 0;
            } else {
              _tmpClassDuration = _cursor.getInt(_cursorIndexOfClassDuration);
            }
            _tmpTimeSlot = new TimeSlot(_tmpWeekDay,_tmpClassStartTime,_tmpClassDuration);
          } else {
            _tmpTimeSlot = null;
          }
          // The constructor takes weekNum before the slot and location last, which differs from
          // the column order.
          _item_1 = new CourseTime(_tmpTimeId,_tmpCourseId,_tmpWeekNum,_tmpTimeSlot,_tmpLocation);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Deletes by the course's id inside a transaction. The affected-row count from handle is
   * discarded, so deleting a course that is not stored finishes without error.
   */
  @Override
  public Object deleteCourse(final Course course, Continuation<? super Unit> $completion) {
    // The true flag runs the block on Room's transaction executor, and the block opens the
    // transaction itself.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          courseDeletionAdapter.handle(course);
          // setTransactionSuccessful has to come before endTransaction. If handle throws,
          // endTransaction in finally rolls the delete back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every course of the schedule through the shared statement. The parameter is bound
   * before the transaction starts, and the statement is held until the finally block returns it.
   */
  @Override
  public Object deleteCoursesByScheduleId(final long scheduleId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteCourseStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, scheduleId);
        database.beginTransaction();
        try {
          // The row count from executeUpdateDelete is not returned, and zero matching rows is not
          // an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Frees the shared statement for reuse
          deleteCourseStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Same acquire, bind, execute and release sequence as deleteCoursesByScheduleId, but against
   * CourseTime by courseId.
   */
  @Override
  public Object deleteCourseTimesByCourseId(final long courseId,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteCourseTimeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, courseId);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Frees the shared statement for reuse
          deleteCourseTimeStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Removes only the Schedule row with that id; this method issues no delete for the schedule's
   * courses.
   */
  @Override
  public Object deleteSchedule(final Schedule schedule, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          scheduleDeletionAdapter.handle(schedule);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow that emits the course with the given id together with its time entries, or null
   * when no course has that id, and re-runs whenever Course or CourseTime changes.
   */
  @Override
  public Flow<CourseBundle> getCourseWithTimes(final long courseId) {
    final String _sql = "select * from Course where courseId=?";
    // The query is acquired once for the whole Flow and reused by every re-run; finalize below
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, courseId);
    // Both tables are observed because the result combines them; watching Course alone would miss
    // edits to a course's times.
    return CoroutinesRoom.createFlow(database, true, new String[]{"CourseTime","Course"}, new Callable<CourseBundle>() {
      @Override
      public CourseBundle call() throws Exception {
        // The course query and the child query run in one transaction, so the times read belong to
        // the same state as the course rows.
        database.beginTransaction();
        try {
          Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // These lookups throw on a missing column, unlike the child loader, which falls back
            // to defaults.
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // First pass: one empty list per courseId in the result, so course 7 gets key 7 with
            // an empty list; a repeated id reuses its existing list.
            final LongSparseArray<ArrayList<CourseTime>> _collectionCourseTimes = new LongSparseArray<ArrayList<CourseTime>>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCourseId);
              ArrayList<CourseTime> _tmpRelation = _collectionCourseTimes.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<CourseTime>();
                _collectionCourseTimes.put(_tmpKey, _tmpRelation);
              }
            }
            // Moves back to before the first row so the second pass can walk the cursor again from
            // the start.
            _cursor.moveToPosition(-1);
            // Fills the lists in place, so each key now holds its CourseTime rows, or none.
            __fetchRelationshipCourseTimeAsappScheduleCourseTime(_collectionCourseTimes);
            final CourseBundle _result;
            if (_cursor.moveToFirst()) {
              final Course _tmpCourse;
              // A Course object is built unless all five columns are NULL, in which case the
              // bundle carries a null course.
              if (!(_cursor.isNull(_cursorIndexOfCourseId) && _cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTeacher) && _cursor.isNull(_cursorIndexOfColor))) {
                final long _tmpCourseId;
                _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTeacher;
                _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _tmpCourse = new Course(_tmpCourseId,_tmpScheduleId,_tmpName,_tmpTeacher,_tmpColor);
              } else {
                _tmpCourse = null;
              }
              // Looks up the list by the row's courseId; the fallback empty list covers a key
              // missing from the map.
              ArrayList<CourseTime> _tmpCourseTimesCollection = _collectionCourseTimes.get(_cursor.getLong(_cursorIndexOfCourseId));
              if (_tmpCourseTimesCollection == null) {
                _tmpCourseTimesCollection = new ArrayList<CourseTime>();
              }
              _result = new CourseBundle(_tmpCourse,_tmpCourseTimesCollection);
            } else {
              _result = null;
            }
            // Success is marked only after both reads. An exception ends the transaction without
            // it.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Returns the pooled query once the callable is garbage collected, since the Flow may re-run
      // it any number of times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same two-pass load as getCourseWithTimes, but emits one bundle per course of the
   * schedule in cursor order, and an empty list when the schedule has no courses.
   */
  @Override
  public Flow<List<CourseBundle>> getCoursesWithTimesBySchedule(final long scheduleId) {
    final String _sql = "select * from Course where scheduleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduleId);
    return CoroutinesRoom.createFlow(database, true, new String[]{"CourseTime","Course"}, new Callable<List<CourseBundle>>() {
      @Override
      public List<CourseBundle> call() throws Exception {
        database.beginTransaction();
        try {
          Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final LongSparseArray<ArrayList<CourseTime>> _collectionCourseTimes = new LongSparseArray<ArrayList<CourseTime>>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCourseId);
              ArrayList<CourseTime> _tmpRelation = _collectionCourseTimes.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<CourseTime>();
                _collectionCourseTimes.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipCourseTimeAsappScheduleCourseTime(_collectionCourseTimes);
            // The list is sized from the row count. Because the cursor was rewound, this second
            // loop visits every row again.
            final List<CourseBundle> _result = new ArrayList<CourseBundle>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CourseBundle _item;
              final Course _tmpCourse;
              if (!(_cursor.isNull(_cursorIndexOfCourseId) && _cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTeacher) && _cursor.isNull(_cursorIndexOfColor))) {
                final long _tmpCourseId;
                _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTeacher;
                _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _tmpCourse = new Course(_tmpCourseId,_tmpScheduleId,_tmpName,_tmpTeacher,_tmpColor);
              } else {
                _tmpCourse = null;
              }
              // Each bundle gets the list filled for its courseId, so two rows with the same id
              // would share one list object.
              ArrayList<CourseTime> _tmpCourseTimesCollection = _collectionCourseTimes.get(_cursor.getLong(_cursorIndexOfCourseId));
              if (_tmpCourseTimesCollection == null) {
                _tmpCourseTimesCollection = new ArrayList<CourseTime>();
              }
              _item = new CourseBundle(_tmpCourse,_tmpCourseTimesCollection);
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

  /**
   * Emits the schedule's courses except the one with courseId, each with its time entries. An id
   * that is not in the schedule excludes nothing.
   */
  @Override
  public Flow<List<CourseBundle>> getOtherCoursesInSchedule(final long scheduleId,
      final long courseId) {
    final String _sql = "select * from Course where scheduleId=? and courseId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduleId);
    // Position 1 is scheduleId and position 2 is the excluded courseId, in the order of the
    // placeholders in the SQL.
    _argIndex = 2;
    _statement.bindLong(_argIndex, courseId);
    return CoroutinesRoom.createFlow(database, true, new String[]{"CourseTime","Course"}, new Callable<List<CourseBundle>>() {
      @Override
      public List<CourseBundle> call() throws Exception {
        database.beginTransaction();
        try {
          Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final LongSparseArray<ArrayList<CourseTime>> _collectionCourseTimes = new LongSparseArray<ArrayList<CourseTime>>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfCourseId);
              ArrayList<CourseTime> _tmpRelation = _collectionCourseTimes.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<CourseTime>();
                _collectionCourseTimes.put(_tmpKey, _tmpRelation);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipCourseTimeAsappScheduleCourseTime(_collectionCourseTimes);
            final List<CourseBundle> _result = new ArrayList<CourseBundle>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final CourseBundle _item;
              final Course _tmpCourse;
              if (!(_cursor.isNull(_cursorIndexOfCourseId) && _cursor.isNull(_cursorIndexOfScheduleId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTeacher) && _cursor.isNull(_cursorIndexOfColor))) {
                final long _tmpCourseId;
                _tmpCourseId = _cursor.getLong(_cursorIndexOfCourseId);
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpTeacher;
                _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _tmpCourse = new Course(_tmpCourseId,_tmpScheduleId,_tmpName,_tmpTeacher,_tmpColor);
              } else {
                _tmpCourse = null;
              }
              ArrayList<CourseTime> _tmpCourseTimesCollection = _collectionCourseTimes.get(_cursor.getLong(_cursorIndexOfCourseId));
              if (_tmpCourseTimesCollection == null) {
                _tmpCourseTimesCollection = new ArrayList<CourseTime>();
              }
              _item = new CourseBundle(_tmpCourse,_tmpCourseTimesCollection);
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

  /**
   * Emits the schedule with that id, or null, and re-runs only on Schedule changes. It is a single
   * query, run without a surrounding transaction.
   */
  @Override
  public Flow<Schedule> getSchedule(final long scheduleId) {
    final String _sql = "select * from Schedule where scheduleId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, scheduleId);
    return CoroutinesRoom.createFlow(database, false, new String[]{"Schedule"}, new Callable<Schedule>() {
      @Override
      public Schedule call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfWeekStart = CursorUtil.getColumnIndexOrThrow(_cursor, "weekStart");
          final Schedule _result;
          if (_cursor.moveToFirst()) {
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Date _tmpStartDate;
            final Long _tmp;
            // Dates are read as nullable longs, so a NULL column reaches toDate as null rather
            // than as a number.
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = converters.toDate(_tmp);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = converters.toDate(_tmp_1);
            final List<Period> _tmpTimes;
            final String _tmp_2;
            // times is read as a string, possibly null, and the converter turns it into the period
            // list.
            _tmp_2 = _cursor.getString(_cursorIndexOfTimes);
            _tmpTimes = converters.toPeriodList(_tmp_2);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final WeekDay _tmpWeekStart;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWeekStart)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfWeekStart);
            }
            // weekStart goes through the same null-aware read as the dates before conversion.
            _tmpWeekStart = converters.toWeekDay(_tmp_3);
            _result = new Schedule(_tmpScheduleId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpTimes,_tmpColor,_tmpWeekStart);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot count. Unlike the Flows, its query is released in finally right after its single use.
   */
  @Override
  public Object getScheduleCount(Continuation<? super Long> $completion) {
    final String _sql = "select count(*) from Schedule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Long _result;
          // Returns null only when there is no row or the value is NULL. count(*) without grouping
          // yields one row, so the result is the number of schedules.
          if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
            _result = _cursor.getLong(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Reads only id and name into ScheduleKey pairs, emitting again on any Schedule change.
   */
  @Override
  public Flow<List<Schedule.ScheduleKey>> getScheduleSummaries() {
    final String _sql = "select scheduleId, name from Schedule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"Schedule"}, new Callable<List<Schedule.ScheduleKey>>() {
      @Override
      public List<Schedule.ScheduleKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<Schedule.ScheduleKey> _result = new ArrayList<Schedule.ScheduleKey>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Schedule.ScheduleKey _item;
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item = new Schedule.ScheduleKey(_tmpScheduleId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every schedule, decoding each row the same way getSchedule does; an empty table gives an
   * empty list.
   */
  @Override
  public Flow<List<Schedule>> getAllSchedules() {
    final String _sql = "select * from Schedule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"Schedule"}, new Callable<List<Schedule>>() {
      @Override
      public List<Schedule> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfWeekStart = CursorUtil.getColumnIndexOrThrow(_cursor, "weekStart");
          final List<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Schedule _item;
            final long _tmpScheduleId;
            _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Date _tmpStartDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            _tmpStartDate = converters.toDate(_tmp);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = converters.toDate(_tmp_1);
            final List<Period> _tmpTimes;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfTimes);
            _tmpTimes = converters.toPeriodList(_tmp_2);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final WeekDay _tmpWeekStart;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfWeekStart)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfWeekStart);
            }
            _tmpWeekStart = converters.toWeekDay(_tmp_3);
            _item = new Schedule(_tmpScheduleId,_tmpName,_tmpStartDate,_tmpEndDate,_tmpTimes,_tmpColor,_tmpWeekStart);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the inherited CourseDao implementation inside withTransaction, so every DAO call it makes
   * shares one transaction and all are rolled back together if it throws.
   */
  @Override
  public Object saveCourseToSchedule(final long scheduleId, final Course course,
      Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        // CourseDaoImpl.super reaches the base method. Calling saveCourseToSchedule on this would
        // re-enter this override and wrap it again.
        return CourseDaoImpl.super.saveCourseToSchedule(scheduleId, course, __cont);
      }
    }, $completion);
  }

  /**
   * Returns the id of the written row, which for a course with id 0 is the key SQLite assigned.
   */
  @Override
  public Object insertCourse(final Course course, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final Long _result = courseInsertionAdapter.insertAndReturnId(course);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same pattern as insertCourse, returning the id of the CourseTime row written.
   */
  @Override
  public Object insertCourseTime(final CourseTime courseTime, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final Long _result = courseTimeInsertionAdapter.insertAndReturnId(courseTime);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Wraps the base implementation in one transaction, so the schedule and its courses are stored
   * together or not at all.
   */
  @Override
  public Object saveScheduleWithCourses(final Schedule schedule, final List<Course> courses,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return CourseDaoImpl.super.saveScheduleWithCourses(schedule, courses, __cont);
      }
    }, $completion);
  }

  /**
   * Same pattern as insertCourse, returning the id of the Schedule row written.
   */
  @Override
  public Object insertSchedule(final Schedule schedule, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final Long _result = scheduleInsertionAdapter.insertAndReturnId(schedule);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The base implementation's writes share one transaction; its Long result is passed through
   * unchanged.
   */
  @Override
  public Object createDefaultSchedule(Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        return CourseDaoImpl.super.createDefaultSchedule(__cont);
      }
    }, $completion);
  }

  /**
   * Delegates to the base saveCourse inside withTransaction, so its steps commit or roll back as a
   * unit.
   */
  @Override
  public Object saveCourse(final Course course, Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Long>, Object>() {
      @Override
      public Object invoke(Continuation<? super Long> __cont) {
        return CourseDaoImpl.super.saveCourse(course, __cont);
      }
    }, $completion);
  }

  /**
   * Rewrites the course row with a matching id. A course with no stored row changes nothing and
   * raises no error.
   */
  @Override
  public Object updateCourse(final Course course, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          courseUpdateAdapter.handle(course);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Same as updateCourse for a Schedule; all seven columns are rewritten from the passed object.
   */
  @Override
  public Object updateSchedule(final Schedule schedule, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          scheduleUpdateAdapter.handle(schedule);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Runs the base replacement logic in one transaction, so a failure partway through leaves the
   * stored schedule and courses as they were.
   */
  @Override
  public Object replaceScheduleCourses(final Schedule schedule, final List<Course> courses,
      Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return CourseDaoImpl.super.replaceScheduleCourses(schedule, courses, __cont);
      }
    }, $completion);
  }
}
