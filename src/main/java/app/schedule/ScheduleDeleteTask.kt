package app.schedule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

/**
 * Deletes the schedule; its courses and their times go by cascade. The screen that launches it
 * closes at once, so the delete does not stop when the screen's scope is cancelled.
 */
class ScheduleDeleteTask(private val schedule: Schedule) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(NonCancellable) {
        ScheduleDBProvider.db.courseDao().deleteSchedule(schedule)
    }
}
