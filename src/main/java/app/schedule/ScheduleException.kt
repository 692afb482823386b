/*
 * An error tagged by Type, whose name becomes the message.
 */
package app.schedule

class ScheduleException(val type: Type, cause: Throwable?) : Exception(type.name, cause) {
    enum class Type {
        MAX_COURSE_NUM_ERROR;

        fun make(cause: Throwable?) = ScheduleException(this, cause)
    }
}
