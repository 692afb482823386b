/*
 * Checks several separate helpers in one test. It covers CrashLogCleaner's pruning of old crash
 * logs, WeekSchedule's week text and its first and last week index, MenuItemIterator's remove, and
 * ScheduleValidator.markConflicts against a period list. Each part builds its own input from files
 * in getLogDir, Calendar dates or plain model objects, and no activity is started.
 */
package tool.xfy9326.schedule

import android.widget.PopupMenu
import android.widget.TextView
import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.CrashLogCleaner
import app.schedule.MenuItemIterator
import app.schedule.Period
import app.schedule.ScheduleCalculateTimes
import app.schedule.ScheduleException
import app.schedule.ScheduleValidator
import app.schedule.TimeSlot
import app.schedule.WeekDay
import app.schedule.WeekSchedule
import app.schedule.getLogDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class FaultsTest {
    /**
     * Gives midnight of the given day in one fixed month; the milliseconds field keeps the current
     * time's value, since set does not touch it.
     */
    private fun date(day: Int): Date = Calendar.getInstance().apply { set(2024, Calendar.SEPTEMBER, day, 0, 0, 0) }.time

    @Test
    fun firstCommitFaultsAreMended() {
        // Crash logs: more than keepCount are cleaned down to the newest keepCount.
        val logs = (1..4).map { File(getLogDir().apply { mkdirs() }, "Crash$it.log").apply { writeText("$it"); setLastModified(it * 100_000L) } }
        CrashLogCleaner(3).clean()
        // With keepCount 3, only the oldest of the four logs is deleted.
        assertEquals(listOf(false, true, true, true), logs.map { it.exists() })

        // Weeks 1, 3, 5 are odd weeks.
        val weeks = BooleanArray(6) { it % 2 == 0 }
        // The description must equal the odd-week string resource formatted with the range from
        // the first to the last marked week.
        assertEquals(App.instance.getString(R.string.odd_week_description, "1-5"), WeekSchedule(weeks).describe(App.instance))

        // Both ends are trimmed: the schedule runs from Wednesday 2024-09-04 to Wednesday 2024-09-18.
        val times = ScheduleCalculateTimes(date(4), date(18), WeekDay.MONDAY)
        // maxWeekNum sizes the array so that every week the range covers is marked.
        val mondays = CourseTime(0, 0, BooleanArray(times.maxWeekNum) { true }, TimeSlot(WeekDay.MONDAY, 1, 1), null)
        // The range begins on a Wednesday and ends on the Wednesday two weeks later, with weeks
        // starting on Monday. Week 0's Monday lies before the start, so Monday classes span week
        // indices 1 to 2.
        assertEquals(1 to 2, WeekSchedule(mondays, times).run { startIndex to endIndex })
        val fridays = CourseTime(0, 0, BooleanArray(times.maxWeekNum) { true }, TimeSlot(WeekDay.FRIDAY, 1, 1), null)
        // Week 0's Friday follows the starting Wednesday, but week 2's Friday lies after the
        // ending Wednesday, so Friday classes span indices 0 to 1.
        assertEquals(0 to 1, WeekSchedule(fridays, times).run { startIndex to endIndex })

        // The iterator removes the item it returned last.
        val menu = PopupMenu(App.instance, TextView(App.instance)).menu
        // Using 10, 20 and 30 as both id and order fixes the menu's item order.
        listOf(10, 20, 30).forEach { menu.add(0, it, it, "$it") }
        val iterator = MenuItemIterator(menu)
        iterator.next()
        iterator.next()
        // After two calls to next, the last item returned is 20, so remove drops the middle item.
        iterator.remove()
        assertEquals(listOf(10, 30), (0 until menu.size()).map { menu.getItem(it).itemId })

        // A 16-week course fits twelve periods; a class past the last period does not.
        val periods = List(12) { Period(8 + it, 0, 8 + it, 45) }
        // Wraps one time slot, marked in all sixteen weeks, into a single course.
        fun course(slot: TimeSlot) = Course(0, 0, "C", null, 0, listOf(CourseTime(0, 0, BooleanArray(16) { true }, slot, null)))
        // Periods 11-12 end on the twelfth and last period, so false is returned.
        assertFalse(ScheduleValidator.markConflicts(periods, listOf(course(TimeSlot(WeekDay.MONDAY, 11, 2)))))
        // Starting at period 12 with length 2 needs a thirteenth period, which the list lacks, so
        // the call throws ScheduleException.
        assertThrows(ScheduleException::class.java) { ScheduleValidator.markConflicts(periods, listOf(course(TimeSlot(WeekDay.MONDAY, 12, 2)))) }
    }
}
