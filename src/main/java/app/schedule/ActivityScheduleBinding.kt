/*
 * Gives typed access to the views of the schedule screen layout. inflate builds the layout with no
 * parent and wraps its root, which must be a CoordinatorLayout or the cast throws a
 * ClassCastException. The constructor then looks up each child by id once, so every field stays
 * fixed for the life of the binding.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import tool.xfy9326.schedule.R

class ActivityScheduleBinding(val layoutSchedule: CoordinatorLayout) : ViewBinding {
    val imageViewScheduleBackground: ImageView = layoutSchedule.findViewById(R.id.imageView_scheduleBackground)
    val appBarLayoutSchedule: AppBarLayout = layoutSchedule.findViewById(R.id.appBarLayout_schedule)
    val toolBarSchedule: MaterialToolbar = layoutSchedule.findViewById(R.id.toolBar_schedule)
    val textViewTitle: TextView = layoutSchedule.findViewById(R.id.textView_title)
    val textViewWeek: TextView = layoutSchedule.findViewById(R.id.textView_week)
    val textViewDate: TextView = layoutSchedule.findViewById(R.id.textView_date)
    val layoutScheduleWeek: LinearLayout = layoutSchedule.findViewById(R.id.layout_scheduleWeek)

    override fun getRoot(): View = layoutSchedule

    companion object {
        /**
         * A null parent with attachToRoot false returns the bare root, and the caller decides
         * where it goes.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityScheduleBinding(inflater.inflate(R.layout.activity_schedule, null, false) as CoordinatorLayout)
    }
}
