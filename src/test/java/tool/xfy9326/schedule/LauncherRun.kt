package tool.xfy9326.schedule

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tool.xfy9326.schedule.ui.activity.ScheduleActivity
import java.io.File

/**
 * Not a test: the README's start command. Opens the launcher activity under Robolectric, prints the
 * texts its screen shows and writes a PNG of it to target/launcher.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LauncherRun {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().visible().get()
        waitFor { activity.viewBinding.textViewWeek.text.isNotEmpty() }
        val root = activity.window.decorView
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).forEach(::println)
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/launcher.png")
    }
}
