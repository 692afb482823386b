/*
 * Checks the main schedule screen. Two courses are stored in the current schedule, and the week
 * grid's cell texts, the title and the week label are compared before and after moving to the next
 * week. Course management is then opened from the menu, and the activity is recreated as on a
 * rotation. The second week must stay shown, and no further activity may start. cells() reads the
 * texts of the children of each column in layoutScheduleWeek through the binding var, which is
 * rebound after recreation.
 */
package tool.xfy9326.schedule

import android.widget.TextView
import androidx.core.view.children
import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.CurrentScheduleStore
import app.schedule.TimeSlot
import app.schedule.WeekDay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.CourseManageActivity
import tool.xfy9326.schedule.ui.activity.ScheduleActivity

@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {
    @Test
    fun launcherShowsTheCurrentWeeksCourses() {
        // Reading the current schedule first gives the id to store the courses in.
        val schedule = runBlocking { CurrentScheduleStore.currentSchedule.first() }
        runBlocking {
            val dao = ScheduleDBProvider.db.courseDao()
            // Math marks even indices, which are weeks 1, 3, 5 and so on, so it shows in week 1
            // but not week 2; Art runs every week.
            dao.saveCourseToSchedule(schedule.scheduleId, Course(0, 0, "Math", null, 1,
                listOf(CourseTime(0, 0, BooleanArray(16) { it % 2 == 0 }, TimeSlot(WeekDay.MONDAY, 1, 2), "A1"))))
            dao.saveCourseToSchedule(schedule.scheduleId, Course(0, 0, "Art", null, 2,
                listOf(CourseTime(0, 0, BooleanArray(16) { true }, TimeSlot(WeekDay.FRIDAY, 3, 1), null))))
        }
        val controller = Robolectric.buildActivity(ScheduleActivity::class.java).setup()
        val activity = controller.get()
        var binding = activity.viewBinding
        // Flattens two levels of children into a set, so cell order and duplicate texts do not
        // matter.
        fun cells() = binding.layoutScheduleWeek.children.flatMap { (it as android.view.ViewGroup).children }.map { (it as TextView).text.toString() }.toSet()

        waitFor { binding.textViewWeek.text.isNotEmpty() && cells().size == 2 }
        assertTrue(binding.toolBarSchedule.isShown)
        assertEquals(App.instance.getString(R.string.default_schedule_name), binding.textViewTitle.text)
        assertEquals(App.instance.getString(R.string.week_num, 1), binding.textViewWeek.text)
        // A cell shows the name, plus the location on a second line when one is set.
        assertEquals(setOf("Math\nA1", "Art"), cells())

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_nextWeek))
        // Week 2 has no Math class, so only Art remains.
        waitFor { cells() == setOf("Art") }

        // Courses opens course management once; a rotation opens nothing and keeps the shown week's text.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_courseManage))
        // Consumes the recorded start, so the later null check sees only starts made after this
        // point.
        waitFor { shadowOf(activity).nextStartedActivity?.component?.className == CourseManageActivity::class.java.name }
        // recreate() destroys and rebuilds the activity like a configuration change, which leaves
        // the old binding stale.
        val recreated = controller.recreate().get()
        binding = recreated.viewBinding
        waitFor { cells() == setOf("Art") }
        // The shown week 2 is not the current week 1, so the label carries the not-current-week
        // suffix.
        assertEquals(App.instance.getString(R.string.week_num, 2) + App.instance.getString(R.string.not_now_week), binding.textViewWeek.text.toString())
        // Null means the recreated activity did not open course management again.
        assertNull(shadowOf(recreated).nextStartedActivity)
    }
}
