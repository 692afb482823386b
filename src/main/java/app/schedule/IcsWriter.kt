/*
 * Builds the text of an iCalendar file in memory for one schedule. write first finds the date of
 * the first week's first day. It then walks every course time and every flagged week, turning
 * class-slot numbers into clock times through schedule.times and week plus weekday into a date
 * through the nested at helper. Text fields go through escape, and lines are joined with CRLF.
 */
package app.schedule

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A schedule's courses as an iCalendar file: one event for each week a course time's flags mark, on its
 * weekday, from the start of its first class to the end of its last, in local time.
 */
object IcsWriter {
    const val MIME_TYPE = "text/calendar"

    fun write(schedule: Schedule, courses: List<Course>): String {
        val localFormat = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US)
        // DTSTAMP is the moment of writing in UTC, and every event in one file shares it.
        val stamp = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val weekStart = ScheduleCalculateTimes(schedule).firstDayOfWeek
        val firstWeekDay = Calendar.getInstance().apply {
            time = schedule.startDate
            // Steps startDate back by its weekday's orderedValue relative to weekStart, so week 0
            // begins on the week's first day.
            add(Calendar.DAY_OF_YEAR, -WeekDayConverter.getWeekDay(schedule.startDate).orderedValue(weekStart))
        }
        fun at(week: Int, weekDay: WeekDay, hour: Int, minute: Int) = (firstWeekDay.clone() as Calendar).apply {
            // Works on a clone, so the base date stays unchanged between calls. Example: week 2
            // with a weekday orderedValue of 3 lands 2 * 7 + 3 = 17 days after firstWeekDay.
            add(Calendar.DAY_OF_YEAR, week * 7 + weekDay.orderedValue(weekStart))
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }.time.let(localFormat::format)

        val lines = mutableListOf("BEGIN:VCALENDAR", "VERSION:2.0", "PRODID:-//Schedule//ICS//EN", "CALSCALE:GREGORIAN")
        for (course in courses) for (courseTime in course.times) {
            val slot = courseTime.timeSlot
            // Slot numbers count from 1, so slot 1 reads times[0]; a slot past the end of the list
            // throws IndexOutOfBoundsException.
            val start = schedule.times[slot.classStartTime - 1]
            val end = schedule.times[slot.classEndTime - 1]
            // The index into weekNum is the week counted from 0; the UID adds 1 to it and so stays
            // unique per schedule, course time and week.
            courseTime.weekNum.forEachIndexed { week, marked ->
                if (!marked) return@forEachIndexed
                // listOfNotNull leaves out the LOCATION and DESCRIPTION lines when the location or
                // the teacher is null.
                lines += listOfNotNull(
                    "BEGIN:VEVENT",
                    "UID:${schedule.scheduleId}-${courseTime.timeId}-${week + 1}@schedule",
                    "DTSTAMP:$stamp",
                    "DTSTART:" + at(week, slot.weekDay, start.startHour, start.startMinute),
                    "DTEND:" + at(week, slot.weekDay, end.endHour, end.endMinute),
                    "SUMMARY:" + escape(course.name),
                    courseTime.location?.let { "LOCATION:" + escape(it) },
                    course.teacher?.let { "DESCRIPTION:" + escape(it) },
                    "END:VEVENT"
                )
            }
        }
        lines += "END:VCALENDAR"
        return lines.joinToString("\r\n", postfix = "\r\n")
    }

    /**
     * The backslash is replaced first; otherwise the backslashes added for ';', ',' and newline
     * would be doubled again.
     */
    private fun escape(text: String) =
        text.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n")
}
