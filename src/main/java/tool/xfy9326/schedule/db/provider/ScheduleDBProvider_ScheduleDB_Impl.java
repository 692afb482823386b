/*
 * Implements the Room database for four tables: Schedule, Course, CourseTime and ScheduleSync.
 * createOpenHelper wraps a version-1 RoomOpenHelper delegate that creates, drops, opens and
 * validates this schema. It installs that delegate as the callback of the helper that the
 * configured factory builds, so opening the file runs back into the delegate. The invalidation
 * tracker watches the same four tables so observers hear of writes. The DAO accessors each build
 * one implementation lazily and reuse it. clearAllTables empties every table inside one
 * transaction.
 */
package tool.xfy9326.schedule.db.provider;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.schedule.CourseDao;
import app.schedule.CourseDaoImpl;
import app.schedule.ScheduleSyncDao;
import app.schedule.ScheduleSyncDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("unchecked")
public final class ScheduleDBProvider_ScheduleDB_Impl extends ScheduleDBProvider.ScheduleDB {
  /**
   * Volatile so that the unlocked null check in courseDao sees a fully built instance published by
   * another thread.
   */
  public volatile CourseDao _courseDao;

  public volatile ScheduleSyncDao _scheduleSyncDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty, and only writes to the four
    // named tables trigger invalidation.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Schedule","Course","CourseTime","ScheduleSync");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls these callbacks while the database is created, opened or migrated; the
    // 1 is the schema version it compares against the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Schedule is the parent table. Course and ScheduleSync reference scheduleId and
        // CourseTime references courseId, all with ON UPDATE and ON DELETE CASCADE. Deleting a
        // schedule therefore removes its courses, their times and its sync rows, provided foreign
        // keys are enabled as onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Schedule` (`scheduleId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `times` TEXT NOT NULL, `color` INTEGER NOT NULL, `weekStart` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Course` (`courseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `name` TEXT NOT NULL, `teacher` TEXT, `color` INTEGER NOT NULL, FOREIGN KEY(`scheduleId`) REFERENCES `Schedule`(`scheduleId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Course_scheduleId` ON `Course` (`scheduleId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseTime` (`timeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `courseId` INTEGER NOT NULL, `weekNum` TEXT NOT NULL, `location` TEXT, `weekDay` INTEGER NOT NULL, `classStartTime` INTEGER NOT NULL, `classDuration` INTEGER NOT NULL, FOREIGN KEY(`courseId`) REFERENCES `Course`(`courseId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Rejects a second row for the same slot of one course. For example, two rows with
        // courseId 3, weekDay 1, classStartTime 2, classDuration 2 and equal weekNum text
        // conflict, while changing any one of those values lets both exist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CourseTime_courseId_weekDay_classStartTime_classDuration_weekNum` ON `CourseTime` (`courseId`, `weekDay`, `classStartTime`, `classDuration`, `weekNum`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CourseTime_courseId` ON `CourseTime` (`courseId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleSync` (`syncId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheduleId` INTEGER NOT NULL, `syncable` INTEGER NOT NULL, `defaultVisible` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `addReminder` INTEGER NOT NULL, FOREIGN KEY(`scheduleId`) REFERENCES `Schedule`(`scheduleId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScheduleSync_scheduleId` ON `ScheduleSync` (`scheduleId`)");
        // The identity string written here must equal the first hash string passed to
        // RoomOpenHelper below, since Room compares the two when it opens an existing file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ef6c5179927c7fc21889a5c1bc2819e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four entity tables and leaves room_master_table in place; Room calls this
        // before createAllTables when it recreates the schema destructively.
        _db.execSQL("DROP TABLE IF EXISTS `Schedule`");
        _db.execSQL("DROP TABLE IF EXISTS `Course`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseTime`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleSync`");
      }

      // Nothing is seeded after the tables are created, so a new database starts empty.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened connection in the base class field before the tracker is initialised
        // on it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker's bookkeeping on this connection so that writes to the four tables
        // reach observers.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table's expected shape is built and compared with what TableInfo.read finds in the
        // file. The first mismatch returns a failing result showing both, and later tables are not
        // checked. In each Column the boolean marks NOT NULL and the fourth argument is the
        // primary key position: 1 for the id column, 0 otherwise.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(7);
        _columnsSchedule.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", true, 1, null, 1));
        _columnsSchedule.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSchedule.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("times", new TableInfo.Column("times", "TEXT", true, 0, null, 1));
        _columnsSchedule.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("weekStart", new TableInfo.Column("weekStart", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("Schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(_db, "Schedule");
        if (!_infoSchedule.equals(_existingSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "Schedule(tool.xfy9326.schedule.beans.Schedule).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        final HashMap<String, TableInfo.Column> _columnsCourse = new HashMap<String, TableInfo.Column>(5);
        _columnsCourse.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 1, null, 1));
        _columnsCourse.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsCourse.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // teacher is the only nullable Course column, matching its TEXT declaration without NOT
        // NULL.
        _columnsCourse.put("teacher", new TableInfo.Column("teacher", "TEXT", false, 0, null, 1));
        _columnsCourse.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourse = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced table, both CASCADE actions and the column pairs must all match
        // createAllTables, or validation fails.
        _foreignKeysCourse.add(new TableInfo.ForeignKey("Schedule", "CASCADE", "CASCADE", Arrays.asList("scheduleId"), Arrays.asList("scheduleId")));
        final HashSet<TableInfo.Index> _indicesCourse = new HashSet<TableInfo.Index>(1);
        _indicesCourse.add(new TableInfo.Index("index_Course_scheduleId", false, Arrays.asList("scheduleId")));
        final TableInfo _infoCourse = new TableInfo("Course", _columnsCourse, _foreignKeysCourse, _indicesCourse);
        final TableInfo _existingCourse = TableInfo.read(_db, "Course");
        if (!_infoCourse.equals(_existingCourse)) {
          return new RoomOpenHelper.ValidationResult(false, "Course(tool.xfy9326.schedule.beans.Course).\n"
                  + " Expected:\n" + _infoCourse + "\n"
                  + " Found:\n" + _existingCourse);
        }
        final HashMap<String, TableInfo.Column> _columnsCourseTime = new HashMap<String, TableInfo.Column>(7);
        _columnsCourseTime.put("timeId", new TableInfo.Column("timeId", "INTEGER", true, 1, null, 1));
        _columnsCourseTime.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, 1));
        _columnsCourseTime.put("weekNum", new TableInfo.Column("weekNum", "TEXT", true, 0, null, 1));
        _columnsCourseTime.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsCourseTime.put("weekDay", new TableInfo.Column("weekDay", "INTEGER", true, 0, null, 1));
        _columnsCourseTime.put("classStartTime", new TableInfo.Column("classStartTime", "INTEGER", true, 0, null, 1));
        _columnsCourseTime.put("classDuration", new TableInfo.Column("classDuration", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCourseTime = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCourseTime.add(new TableInfo.ForeignKey("Course", "CASCADE", "CASCADE", Arrays.asList("courseId"), Arrays.asList("courseId")));
        final HashSet<TableInfo.Index> _indicesCourseTime = new HashSet<TableInfo.Index>(2);
        // true marks this index unique, matching the CREATE UNIQUE INDEX statement; the plain
        // courseId index passes false.
        _indicesCourseTime.add(new TableInfo.Index("index_CourseTime_courseId_weekDay_classStartTime_classDuration_weekNum", true, Arrays.asList("courseId", "weekDay", "classStartTime", "classDuration", "weekNum")));
        _indicesCourseTime.add(new TableInfo.Index("index_CourseTime_courseId", false, Arrays.asList("courseId")));
        final TableInfo _infoCourseTime = new TableInfo("CourseTime", _columnsCourseTime, _foreignKeysCourseTime, _indicesCourseTime);
        final TableInfo _existingCourseTime = TableInfo.read(_db, "CourseTime");
        if (!_infoCourseTime.equals(_existingCourseTime)) {
          return new RoomOpenHelper.ValidationResult(false, "CourseTime(tool.xfy9326.schedule.beans.CourseTime).\n"
                  + " Expected:\n" + _infoCourseTime + "\n"
                  + " Found:\n" + _existingCourseTime);
        }
        final HashMap<String, TableInfo.Column> _columnsScheduleSync = new HashMap<String, TableInfo.Column>(6);
        _columnsScheduleSync.put("syncId", new TableInfo.Column("syncId", "INTEGER", true, 1, null, 1));
        _columnsScheduleSync.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", true, 0, null, 1));
        _columnsScheduleSync.put("syncable", new TableInfo.Column("syncable", "INTEGER", true, 0, null, 1));
        _columnsScheduleSync.put("defaultVisible", new TableInfo.Column("defaultVisible", "INTEGER", true, 0, null, 1));
        _columnsScheduleSync.put("editable", new TableInfo.Column("editable", "INTEGER", true, 0, null, 1));
        _columnsScheduleSync.put("addReminder", new TableInfo.Column("addReminder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleSync = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysScheduleSync.add(new TableInfo.ForeignKey("Schedule", "CASCADE", "CASCADE", Arrays.asList("scheduleId"), Arrays.asList("scheduleId")));
        final HashSet<TableInfo.Index> _indicesScheduleSync = new HashSet<TableInfo.Index>(1);
        _indicesScheduleSync.add(new TableInfo.Index("index_ScheduleSync_scheduleId", false, Arrays.asList("scheduleId")));
        final TableInfo _infoScheduleSync = new TableInfo("ScheduleSync", _columnsScheduleSync, _foreignKeysScheduleSync, _indicesScheduleSync);
        final TableInfo _existingScheduleSync = TableInfo.read(_db, "ScheduleSync");
        if (!_infoScheduleSync.equals(_existingScheduleSync)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleSync(tool.xfy9326.schedule.beans.ScheduleSync).\n"
                  + " Expected:\n" + _infoScheduleSync + "\n"
                  + " Found:\n" + _existingScheduleSync);
        }
        // Reached only when all four tables matched their expected columns, foreign keys and
        // indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ef6c5179927c7fc21889a5c1bc2819e", "8dee9587c546db70dced0d012a864cd5");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The SQLite helper configuration builder needs a context, so a configuration without one
    // fails here rather than when the file is opened.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The RoomOpenHelper is installed as the callback, which is how opening the file leads into
    // createAllTables, onOpen and onValidateSchema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
    // The configured factory decides the concrete helper. This is what later supplies the database
    // that createAllTables runs its SQL on.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fetching the writable database first opens it if needed, which runs onOpen and turns foreign
    // keys on before any delete.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `ScheduleSync`");
      _db.execSQL("DELETE FROM `CourseTime`");
      _db.execSQL("DELETE FROM `Course`");
      _db.execSQL("DELETE FROM `Schedule`");
      setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from any
      // DELETE rolls back all four.
      endTransaction();
    }
  }

  @Override
  public CourseDao courseDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized re-check ensures only one CourseDaoImpl is built even when threads race.
    if (_courseDao != null) {
      return _courseDao;
    } else {
      synchronized(this) {
        if(_courseDao == null) {
          _courseDao = new CourseDaoImpl(this);
        }
        return _courseDao;
      }
    }
  }

  @Override
  public ScheduleSyncDao scheduleSyncDao() {
    // Same lazy, build-once pattern as courseDao, sharing the lock on this instance.
    if (_scheduleSyncDao != null) {
      return _scheduleSyncDao;
    } else {
      synchronized(this) {
        if(_scheduleSyncDao == null) {
          _scheduleSyncDao = new ScheduleSyncDaoImpl(this);
        }
        return _scheduleSyncDao;
      }
    }
  }

}
