package tool.xfy9326.schedule

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.schedule.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.CourseEditActivity
import tool.xfy9326.schedule.ui.activity.CourseManageActivity

@RunWith(RobolectricTestRunner::class)
class ScratchH4Test {
    fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    @Test
    fun scratch() {
        val dao = ScheduleDBProvider.db.courseDao()
        val s1 = runBlocking { dao.createDefaultSchedule().also { CurrentScheduleStore.setCurrentSchedule(it) } }
        val s2 = runBlocking { dao.createDefaultSchedule() }
        val c = Course(0, s1, "Maths", null, 0, listOf(
            CourseTime(0, 0, BooleanArray(16) { true }, TimeSlot(WeekDay.MONDAY, 1, 2), "R1"),
            CourseTime(0, 0, BooleanArray(16) { it % 2 == 0 }, TimeSlot(WeekDay.WEDNESDAY, 3, 2), null)))
        val id = runBlocking { dao.saveCourseToSchedule(s1, c) }
        runBlocking { dao.saveCourseToSchedule(s1, Course(0, s1, "Art", null, 0, listOf(CourseTime(0, 0, BooleanArray(16) { true }, TimeSlot(WeekDay.FRIDAY, 1, 2), "R1")))) }
        val a = Robolectric.buildActivity(CourseEditActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CourseEditActivity::class.java).putExtra(CourseEditActivity.EXTRA_COURSE_ID, id)).setup().get()
        val rv = a.viewBinding.recyclerView
        waitFor { rv.childCount == 2 }
        println("ROWS " + texts(rv))
        a.viewBinding.buttonCourseTimeAdd.performClick()
        waitFor { ShadowDialog.getLatestDialog() != null }
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        println("DIALOG " + texts(d.window!!.decorView))
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { a.courseTimeAdapter.itemCount == 3 }
        println("TIMES " + a.viewModel.editCourse.times)
        println("ROWS3 " + texts(rv))
        shadowOf(a).clickMenuItem(R.id.menu_courseSave)
        waitFor { texts(a.window.decorView).any { it.startsWith("Not saved") } }
        println("SAVE " + texts(a.window.decorView).filter { it.startsWith("Not") })
        a.viewBinding.buttonCourseColorEdit.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        println("FRAGS " + a.supportFragmentManager.fragments)
        a.onColorSelected(0, 0xFF00FF00.toInt())
        println("TINT " + a.viewBinding.buttonCourseColorEdit.imageTintList)
        a.courseTimeAdapter.onItemDelete!!.invoke(2, a.viewModel.editCourse.times[2])
        waitFor { a.courseTimeAdapter.itemCount == 2 }
        shadowOf(a).clickMenuItem(R.id.menu_courseCopy)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView != null && ShadowDialog.getLatestDialog() !== d }
        val cd = ShadowDialog.getLatestDialog() as AlertDialog
        println("COPY " + texts(cd.window!!.decorView))
        shadowOf(cd.listView).performItemClick(0)
        cd.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { runBlocking { MappedFlow(dao.getCoursesWithTimesBySchedule(s2)).first() }.isNotEmpty() }
        waitFor { texts(a.window.decorView).any { it.startsWith("Copied") || it.startsWith("Not copied") } }
        println("COPIED " + runBlocking { MappedFlow(dao.getCoursesWithTimesBySchedule(s2)).first() })

        val m = Robolectric.buildActivity(CourseManageActivity::class.java).setup().get()
        val list = m.viewBinding.recyclerViewCourseManage
        waitFor { list.childCount == 2 }
        println("MANAGE " + texts(m.window.decorView))
        val row = list.getChildAt(0)
        row.findViewById<View>(R.id.button_courseExpand).performClick()
        waitFor { row.findViewById<RecyclerView>(R.id.recyclerView_courseTimes).childCount == 2 }
        println("EXPANDED " + texts(row))
        row.findViewById<View>(R.id.button_courseExpand).performClick()
        waitFor { row.findViewById<RecyclerView>(R.id.recyclerView_courseTimes).childCount == 1 }
        row.performClick()
        waitFor { shadowOf(m).nextStartedActivity?.also { println("STARTED " + it + " " + it.extras?.getLong(CourseEditActivity.EXTRA_COURSE_ID)) } != null }
    }
}
