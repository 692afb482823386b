/*
 * Turns a list of schedule keys into a cancellable list dialog, shown through showWithLifecycle on
 * the activity; taps go to ExportIcsItemListener with an ExportIcsSelectAction wrapping this
 * action.
 */
package app.schedule

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleActivity
import tool.xfy9326.schedule.ui.vm.ScheduleViewModel

class ExportIcsDialogAction(
    val activity: ScheduleActivity,
    val viewModel: ScheduleViewModel
) : (List<Schedule.ScheduleKey>) -> Unit {
    override fun invoke(schedules: List<Schedule.ScheduleKey>) {
        val selectAction = ExportIcsSelectAction(this)
        MaterialAlertDialogBuilder(activity).apply {
            // Title and items are set on the builder
            setTitle(R.string.export_to_ics)
            // Item order follows schedules, so a tapped index lines up with the key at the same
            // position.
            val items = schedules.map { it.name }.toTypedArray()
            val listener = ExportIcsItemListener(schedules, selectAction)
            setItems(items, listener)
            setNegativeButton(android.R.string.cancel, null)
        }.showWithLifecycle(activity)
    }
}
