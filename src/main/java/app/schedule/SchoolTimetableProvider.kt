package app.schedule

/**
 * The school's timetable page; its address is the system property "schedule.school.page".
 */
class SchoolTimetableProvider : WebCourseProvider() {
    override val pageUrl: String = System.getProperty("schedule.school.page", "https://school.example/timetable")
}
