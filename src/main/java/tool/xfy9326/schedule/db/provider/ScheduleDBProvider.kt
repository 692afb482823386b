/*
 * Builds the Room database file schedule.db and exposes its two DAOs. db goes through the app's
 * lazy database property, so callers share one instance once App.onCreate has run.
 */
package tool.xfy9326.schedule.db.provider

import androidx.room.Room
import androidx.room.RoomDatabase
import app.schedule.CourseDao
import app.schedule.ScheduleSyncDao
import tool.xfy9326.schedule.App

object ScheduleDBProvider {
    private const val DB_NAME = "schedule.db"

    /**
     * Opened once for the running app.
     */
    val db: ScheduleDB
        get() = App.instance.database

    fun open(app: App): ScheduleDB = Room.databaseBuilder(app, ScheduleDB::class.java, DB_NAME).build()

    abstract class ScheduleDB : RoomDatabase() {
        abstract fun courseDao(): CourseDao

        abstract fun scheduleSyncDao(): ScheduleSyncDao
    }
}
