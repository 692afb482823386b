/*
 * Builds each course card from a Course. Its times are formatted into text lines and shown by an
 * ExpandableGroup's own adapter in the nested list. Clicks go to listener objects that hold the
 * activity or this adapter, so a delete reaches whatever clickCallback is set at the moment of the
 * click.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.CourseManageActivity

/**
 * The courses of a schedule, each with its times; a click edits a course, its delete button calls clickCallback.
 */
class CourseAdapter(private val activity: CourseManageActivity) : SimpleListAdapter<ItemCourseBinding, Course>(), ItemOwner {
    override var clickCallback: ((Course) -> Unit)? = null

    override fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCourseBinding.inflate(layoutInflater, parent))

    override fun bindItem(holder: ViewHolder<ItemCourseBinding>, position: Int, item: Course) {
        val context = holder.viewContext
        val weekDays = context.resources.getStringArray(R.array.weekday)
        // Each time becomes one line: the weekday name, picked from the string array by the enum's
        // ordinal, then the slot and the week pattern descriptions.
        val group = ExpandableGroup(item.times.map {
            context.getString(
                R.string.course_time_summary,
                weekDays[it.timeSlot.weekDay.ordinal],
                it.timeSlot.describe(null),
                WeekSchedule(it.weekNum).describe(context)
            )
        })
        holder.viewBinding.textViewCourseName.text = item.name
        holder.viewBinding.recyclerViewCourseTimes.adapter = group.adapter
        // The icon is reset on every bind because the holder may be reused from an item whose icon
        // had been changed.
        holder.viewBinding.buttonCourseExpand.setImageResource(R.drawable.ic_expand_more_30)
        // With one line or none there is nothing to expand, so the button is hidden.
        holder.viewBinding.buttonCourseExpand.isVisible = group.itemCount > 1
        holder.viewBinding.buttonCourseExpand.setOnClickListener(ExpandToggleClickListener(group))
        holder.viewBinding.root.setOnClickListener(CourseClickListener(activity, item))
        holder.viewBinding.buttonCourseDelete.setOnClickListener(CourseDeleteClickListener(this, item))
    }
}
