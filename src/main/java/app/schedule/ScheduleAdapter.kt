/*
 * List adapter for schedules, diffed through ValueEqualityComparator; each new holder gets the
 * action callback once at creation, and binding only refreshes its row.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class ScheduleAdapter(
    private val onAction: (ScheduleWrapper, ScheduleHolder.Action) -> Unit
) : ListAdapter<ScheduleWrapper, ScheduleHolder>(ValueEqualityComparator()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ScheduleHolder(ItemScheduleBinding.inflate(LayoutInflater.from(parent.context), parent)).also {
            it.onSetAsCurrent = onAction
        }

    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) = holder.bind(getItem(position))
}
