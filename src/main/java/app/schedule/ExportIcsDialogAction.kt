package app.schedule

import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleActivity

class ExportIcsDialogAction(
    val activity: ScheduleActivity,
    val viewModel: ScheduleViewModel
) : (List<Schedule.ScheduleKey>) -> Unit {
    override fun invoke(schedules: List<Schedule.ScheduleKey>) {
        // One select action is shared by the item listener built below.
        val selectAction = ExportIcsSelectAction(this)
        k20(activity).apply {
            // Title and items are written straight into the builder's alert params
            a.d = a.a.getText(R.string.export_to_ics)
            // Items keep the order of schedules, so a clicked index maps back to the matching key.
            val items = schedules.map { it.name }.toTypedArray()
            val listener = ExportIcsItemListener(R.string.export_to_ics, schedules, selectAction)
            a.p = items
            a.r = listener
            l(android.R.string.cancel, null)
        }.showWithLifecycle(activity)
    }
}
