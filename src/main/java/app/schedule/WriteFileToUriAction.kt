/*
 * Copies a local file's bytes into the output stream opened for a URI and reports whether the copy
 * ran.
 */
package app.schedule

import android.net.Uri
import java.io.File

class WriteFileToUriAction(private val file: File, private val uri: Uri) {
    suspend operator fun invoke(): Boolean {
        return if (file.isFile) {
            try {
                // A missing file or a null stream gives false, and any exception is printed and
                // also gives false.
                CoroutineHelper.openOutputStream(uri)?.use {
                    file.inputStream().use { inputStream -> inputStream.copyTo(it) }
                } != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            false
        }
    }
}
