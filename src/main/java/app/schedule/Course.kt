/*
 * A course and its times; @JvmOverloads lets Java callers leave out times, which then defaults to
 * an empty list.
 */
package app.schedule

data class Course @JvmOverloads constructor(
    var courseId: Long,
    var scheduleId: Long,
    var name: String,
    var teacher: String?,
    var color: Int,
    var times: List<CourseTime> = emptyList()
) {
    fun fit(times: List<CourseTime>) {
        this.times = times
    }
}
