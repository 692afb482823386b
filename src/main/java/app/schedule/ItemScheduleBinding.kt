/*
 * Binds one schedule row, finding its name and in-use text views once when it is built.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import tool.xfy9326.schedule.R

class ItemScheduleBinding(private val rootView: View) : ViewBinding {
    val textViewScheduleName: TextView = rootView.findViewById(R.id.textView_scheduleName)
    val textViewScheduleInUse: TextView = rootView.findViewById(R.id.textView_scheduleInUse)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToRoot is false so the parent's layout params apply while RecyclerView adds the
         * view itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ItemScheduleBinding(inflater.inflate(R.layout.item_schedule, parent, false))
    }
}
