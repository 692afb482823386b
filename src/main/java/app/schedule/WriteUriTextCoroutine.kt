package app.schedule

import android.net.Uri
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the text to the Uri: true when it was written.
 */
class WriteUriTextCoroutine(
    private val uri: Uri,
    private val text: String,
    private val charset: Charset
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = try {
        CoroutineHelper.openOutputStream(uri)?.use { it.write(text.toByteArray(charset)) } != null
    } catch (e: IOException) {
        false
    }
}
