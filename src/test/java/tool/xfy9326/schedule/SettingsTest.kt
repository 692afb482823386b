/*
 * Drives the settings screen under Robolectric to import a background image twice. It checks that
 * the stored filename changes each time and that the background image directory then holds only
 * the newest file. Each pick writes a solid-colour PNG and clicks the backgroundImage preference.
 * It then answers the GET_CONTENT request that the click started with that file's URI.
 * ScheduleDataStore updates asynchronously, so waitFor spins the main looper until the stored name
 * differs from the one before.
 */
package tool.xfy9326.schedule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.preference.Preference
import app.schedule.PathManager
import app.schedule.ScheduleDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tool.xfy9326.schedule.ui.activity.SettingsActivity
import tool.xfy9326.schedule.ui.fragment.SettingsFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @Test
    fun backgroundImageImportReplacesTheOldFile() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.layout_settingsContainer) as SettingsFragment
        fun storedName() = runBlocking { ScheduleDataStore.backgroundImageFilenameFlow.first() }
        fun pickImage(color: Int) {
            val png = File(activity.cacheDir, "picked.png")
            // A red fill and then a blue fill make the two imports carry different file contents.
            png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            fragment.findPreference<Preference>("backgroundImage")!!.performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        }

        val initial = storedName()
        pickImage(Color.RED)
        waitFor { storedName() != initial }
        val first = storedName()!!
        // The listing must be exactly the new name: any file kept from an earlier import would
        // lengthen it.
        assertEquals(listOf(first), PathManager.backgroundImageDir.list()!!.toList())

        pickImage(Color.BLUE)
        waitFor { storedName() != first }
        val second = storedName()!!
        assertNotEquals(first, second)
        assertEquals(listOf(second), PathManager.backgroundImageDir.list()!!.toList())
    }
}
