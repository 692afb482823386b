/*
 * Posts the shown week with its ShowWeekInfo; course must already hold a value.
 */
package app.schedule

import tool.xfy9326.schedule.ui.vm.ScheduleViewModel

suspend fun ScheduleViewModel.notifyShowWeekChanged(showWeek: Int) {
    showWeekChanged.postEvent(
        Pair(showWeek, ShowWeekInfo.create(showWeek, course.value!!.second))
    )
}
