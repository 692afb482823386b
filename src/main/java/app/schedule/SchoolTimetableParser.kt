package app.schedule

import androidx.core.text.HtmlCompat
import tool.xfy9326.schedule.App
import tool.xfy9326.schedule.R

/**
 * The school's timetable: a table with id "timetable" in the page or one of its frames, a row per
 * course time with the cells name, teacher, location, weekday (1 is Monday), classes ("3-4") and
 * weeks ("1-8,10,12-16"). Rows with the same name and teacher are one course.
 */
class SchoolTimetableParser : WebCourseParser() {
    /**
     * The school's bell times: the first class at 8:00, classes of 45 minutes, 10-minute breaks.
     */
    override fun loadClassTimes(nodeQuantity: Int): List<Period> = List(nodeQuantity) {
        val start = FIRST_CLASS_MINUTE + it * (CLASS_MINUTES + BREAK_MINUTES)
        val end = start + CLASS_MINUTES
        Period(start / 60, start % 60, end / 60, end % 60)
    }

    override fun parseCourses(
        nodeQuantity: Int,
        htmlContent: String,
        iframeContent: Array<String>,
        frameContent: Array<String>
    ): ImportContent {
        val table = (arrayOf(htmlContent) + iframeContent + frameContent).firstNotNullOfOrNull { TABLE.find(it) }
            ?: throw MessageException(App.instance.getString(R.string.import_course_table_missing))
        val rows = ROW.findAll(table.groupValues[1]).map { row ->
            CELL.findAll(row.groupValues[1]).map { HtmlCompat.fromHtml(it.groupValues[1], HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim() }.toList()
        }.filter { it.isNotEmpty() }
        val courses = rows.groupBy { it[0] to it[1] }.map { (course, times) ->
            Course(0, 0, course.first, course.second, 0, times.map {
                val classes = parseRanges(it[4]).single()
                val slot = TimeSlot(WeekDay.values()[it[3].toInt() - 1], classes.first, classes.last - classes.first + 1)
                CourseTime(0, 0, parseWeeks(it[5]), slot, it[2])
            })
        }
        return ImportContent(courses)
    }

    private fun parseRanges(text: String): List<IntRange> = text.split(',').map { part ->
        val bounds = part.split('-').map { it.trim().toInt() }
        bounds.first()..bounds.last()
    }

    private fun parseWeeks(text: String): BooleanArray {
        val ranges = parseRanges(text)
        return BooleanArray(ranges.maxOf { it.last }).also { weeks -> ranges.forEach { range -> range.forEach { weeks[it - 1] = true } } }
    }

    private companion object {
        const val FIRST_CLASS_MINUTE = 8 * 60
        const val CLASS_MINUTES = 45
        const val BREAK_MINUTES = 10

        val TABLE = Regex("<table[^>]*id=\"timetable\"[^>]*>(.*?)</table>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val ROW = Regex("<tr[^>]*>(.*?)</tr>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val CELL = Regex("<td[^>]*>(.*?)</td>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
    }
}
