package app.schedule

import androidx.core.graphics.ColorUtils

object CourseUtils {
    /**
     * Trims every time's weeks after its last week and gives each course its own colour, spread
     * over the hues; the courses are changed in place and the list is returned.
     */
    fun prepareCourses(courses: List<Course>): List<Course> {
        courses.fitAllWeekNum()
        courses.forEachIndexed { index, course ->
            course.color = ColorUtils.HSLToColor(floatArrayOf(360f * index / courses.size, 0.5f, 0.6f))
        }
        return courses
    }
}
