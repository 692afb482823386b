/*
 * Feeds pages to HtmlPrinterBridge inside WebCourseProviderActivity and checks the outcome. A full
 * timetable page becomes a new schedule whose courses and times are in the database. A page
 * lacking the table, or lacking course rows, yields a Failure and leaves the schedule count
 * unchanged. printPage builds a fresh activity per page and returns the first value its view model
 * posts to resultLiveData.
 */
package tool.xfy9326.schedule

import android.os.Looper
import androidx.lifecycle.LiveData
import app.schedule.HtmlPrinterBridge
import app.schedule.ImportContent
import app.schedule.ImportParams
import app.schedule.ReadOnlineAttentionCheck
import app.schedule.CurrentScheduleStore
import app.schedule.Status
import app.schedule.WeekDay
import app.schedule.WebCourseProviderViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.WebCourseProviderActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WebImportTest {
    private val dao get() = ScheduleDBProvider.db.courseDao()

    @Before
    fun readAttention() = runBlocking { ReadOnlineAttentionCheck().check() }

    /**
     * Hands the page to the bridge as the page-printing script does when the user imports.
     */
    private fun printPage(html: String): Status<ImportContent.Request<ImportParams>> {
        val activity = Robolectric.buildActivity(WebCourseProviderActivity::class.java).setup().get()
        HtmlPrinterBridge(activity).printHTML(html, emptyArray(), emptyArray(), true)
        return await((activity.requireViewModel() as WebCourseProviderViewModel).resultLiveData)
    }

    private fun <T> await(liveData: LiveData<T>): T {
        // Up to 200 rounds with a 50 ms sleep, about 10 seconds in all. Each round idles the main
        // looper so posted values reach the LiveData, and the test errors if none arrives.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            liveData.value?.let { return it }
            Thread.sleep(50)
        }
        error("No value posted")
    }

    @Test
    fun timetablePageIsStoredAsSchedule() {
        printPage(File("stubs/school/timetable.html").readText())
        // The import's schedule is taken to be the one with the largest scheduleId.
        val schedule = runBlocking { dao.getAllSchedules().first() }.maxByOrNull { it.scheduleId }!!
        val courses = runBlocking { dao.getCoursesWithTimesBySchedule(schedule.scheduleId).first() }.associateBy { it.course.name }
        assertEquals(setOf("Advanced Mathematics", "College English", "Physics Lab"), courses.keys)
        val maths = courses.getValue("Advanced Mathematics").courseTimes.sortedBy { it.timeSlot.weekDay }
        assertEquals(listOf(WeekDay.MONDAY, WeekDay.WEDNESDAY), maths.map { it.timeSlot.weekDay })
        assertEquals(listOf(1, 3), maths.map { it.timeSlot.classStartTime })
        assertEquals("Zhang Wei", courses.getValue("Advanced Mathematics").course.teacher)
        val english = courses.getValue("College English").courseTimes.single()
        assertEquals(16, english.weekNum.size)
        // The false flag at index 8 between true neighbours shows that a gap in the week range
        // survives the import.
        assertTrue(english.weekNum[7] && !english.weekNum[8] && english.weekNum[9])
        val lab = courses.getValue("Physics Lab").courseTimes.single()
        assertEquals(WeekDay.FRIDAY to "Lab 3", lab.timeSlot.weekDay to lab.location)
        assertEquals(7 to 9, lab.timeSlot.classStartTime to lab.timeSlot.classEndTime)
        assertArrayEquals(booleanArrayOf(false, true, false, true, false, true, false, true), lab.weekNum)
    }

    @Test
    fun pageWithoutTableOrCoursesIsAnErrorAndStoresNothing() {
        // Reading the current schedule creates the default one on a fresh install.
        val count = runBlocking { CurrentScheduleStore.currentSchedule.first(); dao.getScheduleCount() }
        val noTable = printPage("<html><body><p>Please log in first.</p></body></html>")
        // The cast throws ClassCastException, failing the test, if the page gives a success
        // instead of a Failure.
        assertEquals("No course table on this page", (noTable as Status.Failure).error.message)
        // A timetable table with only a header row passes the table check and fails on having no
        // courses.
        val noCourses = printPage("<html><body><table id=\"timetable\"><tr><th>Course</th></tr></table></body></html>")
        assertEquals("The timetable has no courses", (noCourses as Status.Failure).error.message)
        assertEquals(count, runBlocking { dao.getScheduleCount() })
    }
}
