/*
 * Follows a crash from end to end. The installed default uncaught exception handler writes a log
 * file under getLogDir and starts AppErrorActivity with that file's name. The activity shows the
 * log in a dialog, and the dialog's positive button exports it through a create-document request.
 * Robolectric's shadows record the started activities and serve the export target as an in-memory
 * stream.
 */
package tool.xfy9326.schedule

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.schedule.getLogDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tool.xfy9326.schedule.ui.activity.AppErrorActivity
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CrashTest {
    @Test
    fun crashLogShownAndExported() {
        // Calling the process-wide handler directly, instead of throwing, keeps the test thread
        // running.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("Broken on purpose"))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppErrorActivity::class.java.name, started.component!!.className)
        // The extra holds a file name relative to the log directory, not the log text itself.
        val log = File(getLogDir(), started.getStringExtra(AppErrorActivity.EXTRA_CRASH_LOG)!!).readText()
        // The log must hold a stack trace: the exception type and message, then a tab-indented
        // frame line.
        assertTrue(log.contains("java.lang.IllegalStateException: Broken on purpose\n\tat "))

        val activity = Robolectric.buildActivity(AppErrorActivity::class.java, started).setup().get()
        activity.viewBinding.buttonCrashDetail.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(log, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val exportUri = Uri.parse("content://documents/exported.log")
        val exported = ByteArrayOutputStream()
        // Writes to this uri land in the byte buffer, so the exported text can be compared.
        shadowOf(activity.contentResolver).registerOutputStream(exportUri, exported)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(exportUri))
        // Waiting for the dialog to close lets the export finish before the bytes are read.
        waitFor { !dialog.isShowing }
        assertEquals(log, exported.toString(Charsets.UTF_8.name()))
    }
}
