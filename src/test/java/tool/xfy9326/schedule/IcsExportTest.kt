/*
 * Checks the calendar export from the main schedule screen. A schedule starting on a Monday,
 * holding one course, is stored and made current. The export menu item opens a chooser dialog, and
 * picking the schedule by name sends a create-document request for text/calendar. Answering that
 * request with a file uri makes the activity write the file and show a success snackbar. The file
 * is then read line by line, and its start, end, summary, location and description lines are
 * compared.
 */
package tool.xfy9326.schedule

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.CurrentScheduleStore
import app.schedule.TimeSlot
import app.schedule.WeekDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.ScheduleActivity
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class IcsExportTest {
    @Test
    fun exportWritesAnEventForEachMarkedWeek() {
        val dao = ScheduleDBProvider.db.courseDao()
        // Gives midnight on a Monday; the milliseconds field keeps the current time's value.
        val monday = Calendar.getInstance().apply { set(2024, Calendar.SEPTEMBER, 2, 0, 0, 0) }.time
        runBlocking {
            val base = dao.getSchedule(dao.createDefaultSchedule()).first()!!
            // Copying the default schedule with id 0 inserts a new one that starts on that Monday
            // and counts weeks from Monday.
            val id = dao.insertSchedule(base.copy(scheduleId = 0, name = "Term", startDate = monday, weekStart = WeekDay.MONDAY))
            // Weeks 1 and 3 are marked and week 2 is not, so exactly two Wednesday events are
            // expected.
            dao.saveCourseToSchedule(id, Course(0, 0, "Physics", "Dr Lee", 1,
                listOf(CourseTime(0, 0, booleanArrayOf(true, false, true), TimeSlot(WeekDay.WEDNESDAY, 1, 2), "Lab 3"))))
            CurrentScheduleStore.setCurrentSchedule(id)
        }
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_exportIcs))
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Picks the row whose text is the schedule name, whatever order the dialog lists schedules
        // in.
        items.performItemClick(null, (0 until items.count).first { items.adapter.getItem(it).toString() == "Term" }, 0)
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT to "text/calendar", request.action to request.type)

        val file = File(App.instance.filesDir, "term.ics")
        // A file uri lets the written calendar be read back directly from app storage.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val message = App.instance.getString(R.string.export_ics_success)
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == message }
        val lines = file.readLines().map { it.trim() }
        // The events fall on the Wednesday two days after the start and the Wednesday two weeks
        // after that; the unmarked week 2 adds no event.
        assertEquals(listOf("DTSTART:20240904T080000", "DTSTART:20240918T080000"), lines.filter { it.startsWith("DTSTART") })
        assertEquals(listOf("SUMMARY:Physics", "SUMMARY:Physics"), lines.filter { it.startsWith("SUMMARY") })
        // DTEND at 09:40 on the first day covers both periods of the class. The location and the
        // teacher become LOCATION and DESCRIPTION.
        assertTrue(lines.containsAll(listOf("DTEND:20240904T094000", "LOCATION:Lab 3", "DESCRIPTION:Dr Lee")))
    }
}
