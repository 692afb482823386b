package app.schedule

import android.content.DialogInterface

/**
 * Hands the schedule at the clicked index to the select action.
 */
class ExportIcsItemListener(
    private val schedules: List<Schedule.ScheduleKey>,
    private val selectAction: ExportIcsSelectAction
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        selectAction(schedules[which])
    }
}
