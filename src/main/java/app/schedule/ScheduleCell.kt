package app.schedule

/**
 * One course time placed in the week view, by its weekday and classes.
 */
data class ScheduleCell(val course: Course, val courseTime: CourseTime)

data class ScheduleStyles(val cellTextColor: Int)
