/*
 * Keeps the id of the schedule in use in a preferences DataStore and turns it into a live Schedule
 * read from the course database. When the stored id finds no schedule, the flow writes a
 * replacement id instead of emitting anything, and that DataStore change reruns the lookup with
 * the new id.
 */
package app.schedule

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import tool.xfy9326.schedule.App
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

private val Context.currentScheduleStore by preferencesDataStore("CurrentSchedule")

/**
 * The schedule in use. When none is stored, or it was deleted, the first schedule takes its place,
 * and an empty database gets its default schedule.
 */
object CurrentScheduleStore {
    private val currentScheduleIdKey = longPreferencesKey("currentScheduleId")

    private val dataStore get() = App.instance.currentScheduleStore

    // Reads 0 until an id has been stored, and that id then goes through the same fallback as a
    // deleted schedule whenever getSchedule gives null for it.
    val currentScheduleId: Flow<Long> get() = dataStore.data.map { it[currentScheduleIdKey] ?: 0L }

    @Suppress("OPT_IN_USAGE")
    val currentSchedule: Flow<Schedule>
        get() = currentScheduleId.flatMapLatest { ScheduleDBProvider.db.courseDao().getSchedule(it) }.transform {
            // flatMapLatest drops the query for the old id once the new one is written, so only
            // the replacement is emitted. Example: stored id 5 was deleted, getSchedule(5) emits
            // null, the first schedule's id, say 2, is written, and the flow then emits schedule
            // 2.
            if (it == null) setCurrentSchedule(firstOrDefaultScheduleId()) else emit(it)
        }

    suspend fun setCurrentSchedule(scheduleId: Long) {
        dataStore.edit { it[currentScheduleIdKey] = scheduleId }
    }

    private suspend fun firstOrDefaultScheduleId(): Long {
        val dao = ScheduleDBProvider.db.courseDao()
        // Uses the first list getAllSchedules emits; if that list is empty, the id returned by
        // createDefaultSchedule is used.
        return dao.getAllSchedules().first().firstOrNull()?.scheduleId ?: dao.createDefaultSchedule()
    }
}
