package app.schedule

import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import tool.xfy9326.schedule.R

suspend fun CrashViewDialog.exportCrashLog(uri: Uri) {
    // Reading and writing both run on Dispatchers.IO, and the result picks the toast message.
    val result: Boolean = withContext(Dispatchers.IO) {
        val log: String = requireArguments().getString("CRASH_LOG", null)
        withContext(Dispatchers.IO, WriteUriTextCoroutine(uri, log, Charsets.UTF_8))
    }
    Toast.makeText(
        requireContext(),
        getString(if (result) R.string.output_file_success else R.string.output_file_failed),
        Toast.LENGTH_SHORT
    ).show()
    dismiss()
}
