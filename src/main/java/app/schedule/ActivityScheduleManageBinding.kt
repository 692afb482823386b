/*
 * Gives typed access to the schedule manage screen: its toolbar, the list of schedules and the add
 * button. inflate creates the layout with no parent, and the constructor resolves each id once
 * against that root, which getRoot hands back unchanged.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tool.xfy9326.schedule.R

class ActivityScheduleManageBinding(private val rootView: View) : ViewBinding {
    val toolBarScheduleManage: MaterialToolbar = rootView.findViewById(R.id.toolBar_scheduleManage)
    val recyclerViewScheduleList: RecyclerView = rootView.findViewById(R.id.recyclerView_scheduleList)
    val fabAddSchedule: FloatingActionButton = rootView.findViewById(R.id.fab_addSchedule)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityScheduleManageBinding(inflater.inflate(R.layout.activity_schedule_manage, null, false))
    }
}
