/*
 * Reads the first value emitted for the schedule from the database and posts its times to
 * scheduleTimesImport, posting null when no schedule is found.
 */
package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.vm.ScheduleEditViewModel

/**
 * 本地导入时间表
 */
suspend fun ScheduleEditViewModel.loadScheduleTimes(scheduleId: Long) {
    scheduleTimesImport.postEvent(ScheduleDBProvider.db.courseDao().getSchedule(scheduleId).first()?.times)
}
