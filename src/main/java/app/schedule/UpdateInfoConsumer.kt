/*
 * Function object that shows the update dialog for the received update info through the schedule
 * activity's fragment manager.
 */
package app.schedule

import tool.xfy9326.schedule.json.upgrade.UpdateInfo
import tool.xfy9326.schedule.ui.activity.ScheduleActivity

class UpdateInfoConsumer(
    private val activity: ScheduleActivity
) : (UpdateInfo) -> Unit {

    override fun invoke(info: UpdateInfo) {
        UpdateDialogFragment.showUpdateDialog(activity.supportFragmentManager, info)
    }
}
