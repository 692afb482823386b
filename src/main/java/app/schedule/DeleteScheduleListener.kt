/*
 * Handles a dialog button press by launching deletion of one schedule in the edit activity's view
 * model scope, then showing a success toast and closing the activity.
 */
package app.schedule

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleEditActivity

class DeleteScheduleListener(
    val activity: ScheduleEditActivity,
    val schedule: Schedule
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.viewModel
        // Launch does not wait, so the toast and finish run before the deletion completes.
        viewModel.viewModelScope.launch(block = ScheduleDeleteTask(schedule))
        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT)
            .show()
        activity.finish()
    }
}
