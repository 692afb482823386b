/*
 * Handles the result of a schedule time import on the edit screen: a list is stored in the edited
 * schedule and shown in the adapter, while null shows a failure snackbar.
 */
package app.schedule

import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleEditActivity
import tool.xfy9326.schedule.ui.vm.ScheduleEditViewModel

class ScheduleImportCallback(
    private val activity: ScheduleEditActivity,
    private val binding: ScheduleEditBinding,
    private val viewModel: ScheduleEditViewModel
) : (List<Period>?) -> Unit {
    override fun invoke(scheduleTimeList: List<Period>?) {
        if (scheduleTimeList == null) {
            binding.layoutScheduleEdit.showSnackBar(R.string.schedule_time_import_failed)
        } else {
            viewModel.editSchedule.times = scheduleTimeList
            // toList gives the adapter its own copy instead of the list now held by the schedule.
            activity.scheduleTimeAdapter.updateData(scheduleTimeList.toList())
            binding.layoutScheduleEdit.showSnackBar(R.string.schedule_time_import_success)
        }
    }
}
