/*
 * A validation failure type plus the format arguments its message string takes.
 */
package app.schedule

import android.content.Context
import androidx.annotation.StringRes
import tool.xfy9326.schedule.R

class CourseValidationError(val type: Type, private vararg val params: Any) {
    enum class Type(@StringRes val messageId: Int) {
        COURSE_NAME_EMPTY(R.string.course_name_empty),
        COURSE_TIME_LIST_EMPTY(R.string.course_time_list_empty),
        COURSE_TIME_INNER_CONFLICT_ERROR(R.string.course_time_inner_conflict),
        COURSE_TIME_OTHERS_CONFLICT_ERROR(R.string.course_time_others_conflict);

        fun create(vararg params: Any) = CourseValidationError(this, *params)
    }

    /**
     * params fill the placeholders of the type's string in order; too few arguments fail only
     * here, when the string is formatted.
     */
    fun getText(context: Context): String = context.getString(type.messageId, *params)
}
