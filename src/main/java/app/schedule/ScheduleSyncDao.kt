/*
 * Data access for each schedule's calendar sync options. observeByScheduleInTransaction inserts a
 * default row when the schedule has none, then follows the whole schedule list and emits only that
 * schedule's sync.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

abstract class ScheduleSyncDao {
    abstract suspend fun deleteAll()

    abstract suspend fun observeBySchedule(scheduleId: Long): Flow<ScheduleSync>

    abstract fun getByScheduleId(scheduleId: Long): ScheduleSync?

    abstract fun getSchedulesWithSync(): Flow<List<ScheduleWithSync>>

    abstract suspend fun insert(sync: ScheduleSync): Long

    abstract suspend fun update(sync: ScheduleSync)

    companion object {
        /**
         * The schedule's sync options, stored with the defaults first when it has none.
         */
        @JvmStatic
        suspend fun observeByScheduleInTransaction(dao: ScheduleSyncDao, scheduleId: Long): Flow<ScheduleSync> {
            if (dao.getByScheduleId(scheduleId) == null) {
                dao.insert(ScheduleSync(0, scheduleId, syncable = true, defaultVisible = true, editable = false, addReminder = false))
            }
            // mapNotNull drops emissions where the schedule is missing from the list or has no
            // sync row, so nothing is emitted until it has one.
            return dao.getSchedulesWithSync().mapNotNull { list -> list.firstOrNull { it.schedule.scheduleId == scheduleId }?.sync }
        }
    }
}
