/*
 * Runs ScheduleActivity visibly with native graphics, with the schedule.update.url system property
 * pointing at a local UpdateServer. Once the week label is filled, a recursive walk of the view
 * tree prints the visible texts of the window and then of the update dialog. The window is then
 * laid out at 1080 by 1920 pixels and drawn into a bitmap.
 */
package tool.xfy9326.schedule

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.schedule.UpdateDialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.UpdateServer
import tool.xfy9326.schedule.ui.activity.ScheduleActivity
import java.io.File
import java.nio.file.Path

/**
 * Not a test: the README's start command. Starts the stand-in update server, opens the launcher
 * activity under Robolectric, prints the texts its screen and the update dialog show and writes a
 * PNG of the screen to target/launcher.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherRun {
    @Test
    fun start() {
        val updateServer = UpdateServer(Path.of("stubs/releases.json"), 0).apply { start() }
        // The property is set before the activity is built, so the app sees this server's address.
        System.setProperty("schedule.update.url", updateServer.baseUrl)
        // visible() attaches the window, so views are shown and have visibility for texts() to
        // read.
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().visible().get()
        waitFor { activity.viewBinding.textViewWeek.text.isNotEmpty() }
        val root = activity.window.decorView
        // Skips hidden views together with their children, drops blank texts, and yields nothing
        // for views that are neither text views nor groups.
        fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).forEach(::println)
        // The update dialog appears after the screen has loaded, so its fragment is awaited by tag
        // before its window is read.
        waitFor { activity.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG) != null }
        (activity.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG) as DialogFragment).dialog?.window?.decorView?.let { texts(it).forEach(::println) }
        // The server is no longer needed once the dialog has been read.
        updateServer.stop()
        // Exact measure specs force a 1080 by 1920 layout that matches the bitmap size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value 100 has no effect.
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/launcher.png")
    }
}
