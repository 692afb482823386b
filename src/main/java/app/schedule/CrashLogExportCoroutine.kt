package app.schedule

import android.net.Uri
import android.widget.Toast

import tool.xfy9326.schedule.R

suspend fun CrashViewDialog.CrashLogExportCoroutine(uri: Uri) {
    // Reading and writing both run on dq0.c, and the result picks the toast message.
    val result: Boolean = y3(dq0.c) {
        val log: String = s0().getString("CRASH_LOG", null)
        y3(dq0.c, WriteUriTextCoroutine(uri, log, xn0.a, null))
    }
    Toast.makeText(
        t0(),
        E(if (result) R.string.output_file_success else R.string.output_file_failed),
        Toast.LENGTH_SHORT
    ).show()
    F0()
}
