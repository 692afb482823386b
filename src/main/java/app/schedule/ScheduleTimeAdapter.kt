/*
 * Shows periods as one-line text rows, numbered from 1 with each period's start and end text, and
 * reports a row click as its adapter position. updateData replaces the whole list and redraws
 * every row. onItemClick is read at click time, so it may be set or changed after rows are bound.
 */
package app.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tool.xfy9326.schedule.R

/**
 * The class periods of a schedule, one row each; a click edits that period.
 */
class ScheduleTimeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var periods = emptyList<Period>()
    var onItemClick: ((position: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: List<Period>) {
        periods = data
        notifyDataSetChanged()
    }

    override fun getItemCount() = periods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is 0-based, and the label adds 1, so the first period shows as number 1.
        val period = periods[position]
        (holder.itemView as TextView).text =
            holder.itemView.context.getString(R.string.schedule_time_item, position + 1, period.startText(), period.endText())
        // bindingAdapterPosition is read when the row is clicked, not taken from position at bind
        // time, so the index still matches if rows have shifted since binding.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
    }
}
