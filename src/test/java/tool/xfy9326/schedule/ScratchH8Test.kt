package tool.xfy9326.schedule

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.schedule.HtmlPrinterBridge
import app.schedule.WebCourseImportTask
import app.schedule.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.WebCourseProviderActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScratchH8Test {
    fun find(v: View, id: Int): View? = if (v.id == id) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), id) } }
    fun idle(n: Int = 40) = repeat(n) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun scratch() {
        val activity = Robolectric.buildActivity(WebCourseProviderActivity::class.java).setup().get()
        val web = activity.viewBinding.webViewWebCourseProvider
        println("URL " + shadowOf(web).lastLoadedUrl)
        shadowOf(activity).clickMenuItem(R.id.menu_webCourseImport)
        idle()
        println("JS " + shadowOf(web).lastEvaluatedJavascript)
        val count = runBlocking { ScheduleDBProvider.db.courseDao().getScheduleCount() }
        HtmlPrinterBridge(activity).printHTML("<html></html>", arrayOf("<html><table id=\"timetable\"><tr><td>A &amp; B</td><td>T</td><td>L</td><td>7</td><td>12</td><td>3</td></tr></table></html>"), emptyArray(), false)
        idle()
        val vm = activity.requireViewModel() as WebCourseImportTask
        val req = (vm.resultLiveData.value as Status.Success).content
        println("submitted=" + req.submitted + " courses=" + req.content.courses)
        val root = activity.window.decorView
        val text = find(root, com.google.android.material.R.id.snackbar_text) as android.widget.TextView
        println("SNACK " + text.text)
        find(root, com.google.android.material.R.id.snackbar_action)!!.performClick()
        idle()
        println("after: " + (vm.resultLiveData.value as Status.Success).content.submitted + " count " + count + " -> " + runBlocking { ScheduleDBProvider.db.courseDao().getScheduleCount() })
        val s = runBlocking { ScheduleDBProvider.db.courseDao().getAllSchedules().first() }.last()
        println("schedule " + s)
        println("SNACK2 " + (find(root, com.google.android.material.R.id.snackbar_text) as android.widget.TextView).text)
    }
}
