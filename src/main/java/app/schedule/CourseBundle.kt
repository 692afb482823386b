/*
 * Pairs one course with its list of course time entries.
 */
package app.schedule

data class CourseBundle(
    val course: Course,
    val courseTimes: List<CourseTime>
)
