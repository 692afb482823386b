/*
 * Exports one schedule to a calendar file the user picks. launch stores the chosen key and opens a
 * create-document picker. The result callback reads that key back, and export writes the ICS text
 * to a cache file on Dispatchers.IO, copies it to the picked Uri and deletes the file. The key
 * field is the only state shared between launch and the callback, so launch must set it before the
 * picker returns.
 */
package app.schedule

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import java.io.File

/**
 * Registered while its activity is created: asks for a calendar document named after the schedule,
 * writes the schedule's ICS file there and shows whether that worked.
 */
class ExportIcsLauncher(private val activity: ComponentActivity) {
    private var schedule: Schedule.ScheduleKey? = null
    private val launcher = activity.registerForActivityResult(CalendarDocument()) { uri ->
        val key = schedule
        // A cancelled picker yields a null uri, and then nothing is exported or shown.
        if (uri != null && key != null) {
            activity.lifecycleScope.launch {
                val success = export(key.scheduleId, uri)
                activity.findViewById<View>(android.R.id.content)
                    .showSnackBar(if (success) R.string.export_ics_success else R.string.export_ics_failed)
            }
        }
    }

    fun launch(schedule: Schedule.ScheduleKey) {
        this.schedule = schedule
        launcher.launch(schedule.name + ".ics")
    }

    private suspend fun export(scheduleId: Long, uri: Uri) = withContext(Dispatchers.IO) {
        val dao = ScheduleDBProvider.db.courseDao()
        // If the schedule was deleted in the meantime, the export ends with false and the failure
        // snackbar shows.
        val schedule = dao.getSchedule(scheduleId).first() ?: return@withContext false
        val courses = MappedFlow(dao.getCoursesWithTimesBySchedule(scheduleId)).first()
        val file = File(activity.cacheDir, "schedule.ics")
        file.writeText(IcsWriter.write(schedule, courses))
        // The cache file is deleted after the copy whether or not the copy worked, and the copy's
        // result becomes the export's result.
        WriteFileToUriAction(file, uri)().also { file.delete() }
    }

    private class CalendarDocument : ActivityResultContracts.CreateDocument() {
        /**
         * Setting the calendar MIME type makes the picker create a calendar document.
         */
        override fun createIntent(context: Context, input: String): Intent =
            super.createIntent(context, input).setType(IcsWriter.MIME_TYPE)
    }
}
