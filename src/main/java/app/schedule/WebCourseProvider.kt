package app.schedule

/**
 * A school whose timetable page is read in a WebView.
 */
abstract class WebCourseProvider {
    abstract val pageUrl: String
}
