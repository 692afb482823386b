/*
 * Row showing a schedule's name and in-use mark. A tap reports EDIT through the callback; a long
 * press goes to ScheduleLongClickListener.
 */
package app.schedule

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

class ScheduleHolder(private val binding: ItemScheduleBinding) : RecyclerView.ViewHolder(binding.root) {
    enum class Action {
        SET_AS_CURRENT,
        EDIT
    }

    var onSetAsCurrent: ((ScheduleWrapper, Action) -> Unit)? = null

    fun bind(scheduleWrapper: ScheduleWrapper) {
        binding.textViewScheduleName.text = scheduleWrapper.schedule.name
        binding.textViewScheduleInUse.isVisible = scheduleWrapper.inUsing
        // Listeners are set again on every bind, so a recycled row reports the schedule it now
        // shows.
        itemView.setOnClickListener { onSetAsCurrent?.invoke(scheduleWrapper, Action.EDIT) }
        itemView.setOnLongClickListener(ScheduleLongClickListener(this, scheduleWrapper))
    }
}
