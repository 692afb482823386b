/*
 * Checks that deleting a course on the course management screen removes it from the database, and
 * that the snackbar's undo puts back an equal course. The schedule is created through the DAO and
 * made current through CurrentScheduleStore before the activity is built, so the list shows its
 * one course. stored() reads the DAO flow through MappedFlow, and each step waits until both the
 * database and the list agree.
 */
package tool.xfy9326.schedule

import android.view.View
import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.CurrentScheduleStore
import app.schedule.MappedFlow
import app.schedule.TimeSlot
import app.schedule.WeekDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.CourseManageActivity

@RunWith(RobolectricTestRunner::class)
class CourseManageTest {
    @Test
    fun deleteThenUndoRestoresCourse() {
        val dao = ScheduleDBProvider.db.courseDao()
        // The activity lists the current schedule's courses, so that schedule must be set before
        // the activity is built.
        val scheduleId = runBlocking { dao.createDefaultSchedule().also { CurrentScheduleStore.setCurrentSchedule(it) } }
        val time = CourseTime(0, 0, BooleanArray(16) { it % 2 == 0 }, TimeSlot(WeekDay.TUESDAY, 3, 2), "Lab")
        runBlocking { dao.saveCourseToSchedule(scheduleId, Course(0, scheduleId, "Chemistry", "Note", 7, listOf(time))) }
        // Reads the first emission, mapped into Course objects that carry their times.
        fun stored() = runBlocking { MappedFlow(dao.getCoursesWithTimesBySchedule(scheduleId)).first() }

        val activity = Robolectric.buildActivity(CourseManageActivity::class.java).setup().get()
        val list = activity.viewBinding.recyclerViewCourseManage
        waitFor { list.childCount == 1 }
        assertEquals("Courses: 1", activity.viewBinding.textViewCourseCount.text.toString())

        list.getChildAt(0).findViewById<View>(R.id.button_courseDelete).performClick()
        waitFor { stored().isEmpty() && list.childCount == 0 }
        assertEquals("No courses", activity.viewBinding.textViewCourseCount.text.toString())

        // The undo action appears in a snackbar only after the delete, so it is awaited before
        // clicking.
        waitFor { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        waitFor { stored().size == 1 && list.childCount == 1 }
        val restored = stored().single()
        assertEquals(listOf("Chemistry", "Note", 7), listOf(restored.name, restored.teacher, restored.color))
        // The restored time may get new ids, so only the ids are copied over before comparing;
        // weeks, slot and location must all match.
        assertEquals(listOf(time.copy(timeId = restored.times.single().timeId, courseId = restored.courseId)), restored.times)
        assertEquals("Courses: 1", activity.viewBinding.textViewCourseCount.text.toString())
    }
}
