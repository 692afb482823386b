/*
 * Drives the course edit screen under Robolectric against the app database, and checks the course
 * validator directly. Each UI test stores a course through the DAO and opens CourseEditActivity
 * with that course's id in the intent. It then polls with waitFor until the screen has loaded the
 * course, acts through the views and the save menu item, and polls the stored row until the save
 * shows. The validator test needs no activity: it calls ScheduleValidator.validateCourse and
 * compares either the error type or the error's text.
 */
package tool.xfy9326.schedule

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.CourseValidationError.Type
import app.schedule.ScheduleValidator
import app.schedule.TimeSlot
import app.schedule.WeekDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.CourseEditActivity

@RunWith(RobolectricTestRunner::class)
class CourseEditTest {
    /**
     * Builds a time two periods long from the given start period, marked for all sixteen weeks by
     * default, with ids 0 and no location.
     */
    private fun time(day: WeekDay, start: Int, weeks: BooleanArray = BooleanArray(16) { true }) =
        CourseTime(0, 0, weeks, TimeSlot(day, start, 2), null)

    /**
     * Gives ids 0, no teacher and colour 0; the schedule is given separately when saving.
     */
    private fun course(name: String, vararg times: CourseTime) = Course(0, 0, name, null, 0, times.toList())

    @Test
    fun editNameAndSave() {
        val dao = ScheduleDBProvider.db.courseDao()
        // createDefaultSchedule returns the new schedule's id, and saveCourseToSchedule returns
        // the course id that opens the screen and reads the row back.
        val courseId = runBlocking { dao.saveCourseToSchedule(dao.createDefaultSchedule(), course("Maths", time(WeekDay.MONDAY, 1))) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseEditActivity::class.java)
            .putExtra(CourseEditActivity.EXTRA_COURSE_ID, courseId)
        val activity = Robolectric.buildActivity(CourseEditActivity::class.java, intent).setup().get()
        // The screen loads the course asynchronously, so the edit waits until the stored name is
        // shown.
        waitFor { activity.viewBinding.nameText.text.toString() == "Maths" }

        activity.viewBinding.nameText.setText("Physics")
        shadowOf(activity).clickMenuItem(R.id.menu_courseSave)
        // Saving is asynchronous too, so the first emission of the course flow is polled until it
        // carries the new name.
        waitFor { runBlocking { dao.getCourseWithTimes(courseId).first() }.course.name == "Physics" }
        // The save must keep the one course time, neither dropping nor duplicating it.
        assertEquals(1, runBlocking { dao.getCourseWithTimes(courseId).first() }.courseTimes.size)
    }

    @Test
    fun timeOpenedAndClosedWithOkKeepsItsWeeks() {
        val dao = ScheduleDBProvider.db.courseDao()
        // The time is stored with only eight week entries, so a save that rewrites the array can
        // be told apart by its length.
        val courseId = runBlocking { dao.saveCourseToSchedule(dao.createDefaultSchedule(), course("Maths", time(WeekDay.MONDAY, 1, BooleanArray(8) { true }))) }
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseEditActivity::class.java)
            .putExtra(CourseEditActivity.EXTRA_COURSE_ID, courseId)
        val activity = Robolectric.buildActivity(CourseEditActivity::class.java, intent).setup().get()
        waitFor { activity.viewBinding.recyclerView.findViewHolderForAdapterPosition(0) != null }

        // Clicking the first time row opens its edit dialog; pressing OK without changes must
        // still keep the marked weeks.
        activity.viewBinding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(activity).clickMenuItem(R.id.menu_courseSave)
        fun weeks() = runBlocking { dao.getCourseWithTimes(courseId).first() }.courseTimes.single().weekNum
        // The save is detected by the length moving away from 8. The first eight entries must stay
        // marked and no other week may be marked, so an array padded with false passes.
        waitFor { weeks().size != 8 }
        assertArrayEquals(BooleanArray(8) { true }, weeks().copyOf(8))
        assertEquals(8, weeks().count { it })
    }

    @Test
    fun validatorBranches() {
        val context = RuntimeEnvironment.getApplication()
        // A name of one space counts as empty.
        assertEquals(Type.COURSE_NAME_EMPTY, ScheduleValidator.validateCourse(course(" ", time(WeekDay.MONDAY, 1)), emptyList())?.type)
        // A course with no times fails even though its name is set.
        assertEquals(Type.COURSE_TIME_LIST_EMPTY, ScheduleValidator.validateCourse(course("A"), emptyList())?.type)

        // Monday periods 1-2 and 2-3 share period 2. The numbers in the message are 1-based
        // positions in the course's time list, so the first and third times are named.
        val inner = course("A", time(WeekDay.MONDAY, 1), time(WeekDay.TUESDAY, 1), time(WeekDay.MONDAY, 2))
        assertEquals("Time 1 and time 3 overlap", ScheduleValidator.validateCourse(inner, emptyList())?.getText(context))

        // B's Friday 6-7 and A's Friday 5-6 share period 6 in every week, so the message names A's
        // second time and course B.
        val others = listOf(course("B", time(WeekDay.FRIDAY, 6)))
        assertEquals(
            "Time 2 overlaps with the course B",
            ScheduleValidator.validateCourse(course("A", time(WeekDay.MONDAY, 1), time(WeekDay.FRIDAY, 5)), others)?.getText(context)
        )
        // Same slot in other weeks, and adjacent classes, do not conflict.
        val oddWeeks = course("C", time(WeekDay.FRIDAY, 6, BooleanArray(16) { it % 2 == 0 }))
        // C marks even indices of the week array and D odd ones, so their Friday 6-7 times never
        // share a week. D's Friday 8-9 only follows period 7 without sharing a period, so null,
        // meaning no error, comes back.
        val evenWeeks = course("D", time(WeekDay.FRIDAY, 6, BooleanArray(16) { it % 2 == 1 }), time(WeekDay.FRIDAY, 8))
        assertNull(ScheduleValidator.validateCourse(evenWeeks, listOf(oddWeeks)))
    }
}
