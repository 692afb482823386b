package app.schedule

/**
 * Reads a school's class times and the courses of its timetable page.
 */
abstract class WebCourseParser {
    abstract fun loadClassTimes(nodeQuantity: Int): List<Period>

    abstract fun parseCourses(
        nodeQuantity: Int,
        htmlContent: String,
        iframeContent: Array<String>,
        frameContent: Array<String>
    ): ImportContent
}
