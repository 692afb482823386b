/*
 * View binding for the schedule edit screen: it inflates activity_schedule_edit and looks up each
 * child view once, when it is constructed. Each property has a non-null type, so an id missing
 * from the layout makes construction throw at once instead of failing later.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import tool.xfy9326.schedule.R

class ScheduleEditBinding(val layoutScheduleEdit: CoordinatorLayout) : ViewBinding {
    val toolBarScheduleEdit: MaterialToolbar = layoutScheduleEdit.findViewById(R.id.toolBar_scheduleEdit)
    val editTextScheduleName: EditText = layoutScheduleEdit.findViewById(R.id.editText_scheduleName)
    val buttonScheduleStartDate: Button = layoutScheduleEdit.findViewById(R.id.button_scheduleStartDate)
    val buttonScheduleEndDate: Button = layoutScheduleEdit.findViewById(R.id.button_scheduleEndDate)
    val buttonScheduleWeekStart: Button = layoutScheduleEdit.findViewById(R.id.button_scheduleWeekStart)
    val buttonScheduleColor: Button = layoutScheduleEdit.findViewById(R.id.button_scheduleColor)
    val buttonScheduleTimeImport: Button = layoutScheduleEdit.findViewById(R.id.button_scheduleTimeImport)
    val recyclerViewScheduleTime: RecyclerView = layoutScheduleEdit.findViewById(R.id.recyclerView_scheduleTime)

    override fun getRoot(): View = layoutScheduleEdit

    companion object {
        /**
         * No parent is passed, so the inflated root is not attached to any view; the caller sets
         * it as content.
         */
        fun inflate(inflater: LayoutInflater) =
            ScheduleEditBinding(inflater.inflate(R.layout.activity_schedule_edit, null, false) as CoordinatorLayout)
    }
}
