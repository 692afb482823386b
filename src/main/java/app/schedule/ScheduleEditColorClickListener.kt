/*
 * Click listener that opens a color picker titled with the schedule color edit string, starting
 * from the color of the schedule being edited in the view model; it does not read the chosen color
 * itself.
 */
package app.schedule

import android.view.View
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleEditActivity
import tool.xfy9326.schedule.ui.vm.ScheduleEditViewModel

class ScheduleEditColorClickListener(
    private val activity: ScheduleEditActivity,
    private val viewModel: ScheduleEditViewModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        ColorPickerHelper.showColorPicker(activity, R.string.schedule_color_edit, viewModel.editSchedule.color)
    }
}
