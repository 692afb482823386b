/*
 * Shows a list of course times as cards. createViewHolder inflates the item layout and gathers its
 * views into a CourseTimeBinding, failing loudly when one is absent. bindItem fills in the week
 * numbers, weekday with time slot, and location. It then wires a tap on the card to onItemEdit and
 * the delete button to onItemDelete. The weekday names are read from resources on the first bind
 * and reused afterwards.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import tool.xfy9326.schedule.R

class CourseTimeAdapter : SimpleListAdapter<CourseTimeBinding, CourseTime>() {
    private lateinit var weekDayStrArr: Array<String>
    var onItemEdit: ((position: Int, item: CourseTime) -> Unit)? = null
    var onItemDelete: ((position: Int, item: CourseTime) -> Unit)? = null

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<CourseTimeBinding> {
        val itemView = layoutInflater.inflate(R.layout.item_course_time, parent, false)
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = R.id.button_deleteCourseTime
        val buttonDeleteCourseTime = itemView.findViewById<AppCompatImageButton>(R.id.button_deleteCourseTime)
        // Lookups are nested so the first absent view stops the chain, e.g. a missing location
        // view leaves missingId at textView_courseLocation.
        if (buttonDeleteCourseTime != null) {
            // The layout root is cast to the card and passed as both the first and third binding
            // argument.
            val cardView = itemView as MaterialCardView
            missingId = R.id.textView_courseClassTime
            val textViewCourseClassTime = itemView.findViewById<MaterialTextView>(R.id.textView_courseClassTime)
            if (textViewCourseClassTime != null) {
                missingId = R.id.textView_courseLocation
                val textViewCourseLocation = itemView.findViewById<MaterialTextView>(R.id.textView_courseLocation)
                if (textViewCourseLocation != null) {
                    missingId = R.id.textView_courseWeekNum
                    val textViewCourseWeekNum = itemView.findViewById<MaterialTextView>(R.id.textView_courseWeekNum)
                    if (textViewCourseWeekNum != null) {
                        val binding = CourseTimeBinding(
                            cardView,
                            buttonDeleteCourseTime,
                            cardView,
                            textViewCourseClassTime,
                            textViewCourseLocation,
                            textViewCourseWeekNum
                        )
                        return ViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    override fun bindItem(holder: ViewHolder<CourseTimeBinding>, position: Int, element: CourseTime) {
        // The adapter takes no context, so the array is read through the first holder's context
        // and kept for later binds.
        if (!::weekDayStrArr.isInitialized) {
            weekDayStrArr = holder.viewContext.resources.getStringArray(R.array.weekday)
        }
        val courseWeekNum = WeekSchedule(element.weekNum).describe(holder.viewContext)
        // An empty week description falls back to the simple format filled with the undefined
        // text.
        holder.viewBinding.textViewCourseWeekNum.text = if (courseWeekNum.isEmpty()) {
            holder.viewContext.getString(
                R.string.course_detail_week_num_simple,
                holder.viewContext.getString(R.string.undefined)
            )
        } else {
            holder.viewContext.getString(R.string.course_detail_week_num, courseWeekNum)
        }

        // The weekday's ordinal indexes the array, e.g. ordinal 2 picks its third entry, so the
        // array order must follow the enum order.
        val weekDay = holder.viewContext.getString(R.string.weekday, weekDayStrArr[element.timeSlot.weekDay.ordinal])
        holder.viewBinding.textViewCourseClassTime.text = holder.viewContext.getString(
            R.string.course_detail_class_time_simple,
            weekDay,
            element.timeSlot.describe(null)
        )

        // A null location is shown as the undefined text.
        val location = element.location ?: holder.viewContext.getString(R.string.undefined)
        holder.viewBinding.textViewCourseLocation.text =
            holder.viewContext.getString(R.string.course_detail_location, location)

        // adapterPosition is read at click time rather than captured here, so the callback gets
        // the item's current place after earlier inserts or removals, while the element is the one
        // bound here.
        holder.viewBinding.cardView.setOnClickListener {
            onItemEdit?.invoke(holder.adapterPosition, element)
        }
        holder.viewBinding.buttonDeleteCourseTime.setOnClickListener {
            onItemDelete?.invoke(holder.adapterPosition, element)
        }
    }
}
