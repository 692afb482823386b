/*
 * Handles an uncaught exception on a thread. It saves a report, trims the old reports, opens the
 * error screen and then ends the process. The log name travels in the intent, so the error screen
 * can load that file.
 */
package app.schedule

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import tool.xfy9326.schedule.BuildConfig
import tool.xfy9326.schedule.ui.activity.AppErrorActivity

/**
 * Writes an uncaught exception to a new Crash log, keeps the newest logs and opens the crash screen.
 */
class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e(TAG, "Uncaught exception in ${thread.name}", throwable)
        val time = Date()
        // The millisecond timestamp keeps apart the names of crashes that happen in different
        // milliseconds.
        val logName = "Crash${SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(time)}.log"
        val log = "Time: $time\nVersion: ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})\nThread: ${thread.name}\n\n${throwable.stackTraceToString()}"
        File(getLogDir().apply { mkdirs() }, logName).writeText(log)
        // Runs after the write, so the new log counts toward the five that are kept.
        CrashLogCleaner(KEEP_LOG_COUNT).clean()
        context.startActivity(
            Intent(context, AppErrorActivity::class.java)
                .putExtra(AppErrorActivity.EXTRA_CRASH_LOG, logName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // Ending the process stops the crashed app from running on in a broken state once the
        // error screen has been requested.
        Process.killProcess(Process.myPid())
    }

    companion object {
        private const val TAG = "CrashHandler"
        private const val KEEP_LOG_COUNT = 5
    }
}
