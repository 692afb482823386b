/*
 * Serves stubs/releases.json from a local UpdateServer on a free port and points the app's update
 * URL property at it. It then opens ScheduleActivity, waits for the update dialog to show and
 * checks its version text.
 */
package tool.xfy9326.schedule

import android.widget.TextView
import app.schedule.UpdateDialogFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.UpdateServer
import tool.xfy9326.schedule.ui.activity.ScheduleActivity
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @Test
    fun startShowsTheNewerVersionOfTheUpdateServer() {
        val server = UpdateServer(Path.of("stubs/releases.json"), 0).apply { start() }
        // Set before the activity is built, so its update check reaches the local server.
        System.setProperty("schedule.update.url", server.baseUrl)
        try {
            val activity = Robolectric.buildActivity(ScheduleActivity::class.java).setup().get()
            waitFor { (activity.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG) as UpdateDialogFragment?)?.dialog?.isShowing == true }
            val dialog = activity.supportFragmentManager.findFragmentByTag(UpdateDialogFragment.TAG) as UpdateDialogFragment
            val version = dialog.requireDialog().findViewById<TextView>(R.id.textView_upgradeVersion).text.toString()
            assertTrue(version, version.contains("1.2.0") && version.contains("8"))
        } finally {
            // Stopping in finally frees the port even when waitFor times out.
            server.stop()
        }
    }
}
