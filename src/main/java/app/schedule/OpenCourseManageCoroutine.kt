/*
 * Suspends until the current schedule flow emits, then sets that first value on the view model's
 * live data.
 */
package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.ui.vm.ScheduleViewModel

suspend fun openCourseManage(viewModel: ScheduleViewModel) {
    viewModel.currentScheduleLiveData.value = CurrentScheduleStore.currentSchedule.first()
}
