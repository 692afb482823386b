/*
 * Applies one tint color to the schedule toolbar's title, week and date text, navigation icon and
 * menu icons; a null tint falls back to the schedule_tool_bar_tint color resource.
 */
package app.schedule

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleActivity

class ToolBarTintColorSetter(
    private val activity: ScheduleActivity
) : (Int?) -> Unit {
    override fun invoke(tintColor: Int?) {
        val color = tintColor ?: activity.getColor(R.color.schedule_tool_bar_tint)
        val binding = activity.viewBinding
        binding.textViewTitle.setTextColor(color)
        binding.textViewWeek.setTextColor(color)
        binding.textViewDate.setTextColor(color)
        // The navigation icon may be absent; SRC_IN paints the tint over the icon's visible pixels
        // and keeps its transparent areas.
        binding.toolBarSchedule.navigationIcon?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        binding.toolBarSchedule.menu.setIconTint(color)
    }
}
