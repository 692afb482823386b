/*
 * Request body that form-url-encodes its parameters once, at construction. It then serves the
 * cached bytes, with their length as the content length and a UTF-8 form content type.
 */
package app.schedule

import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.content.OutgoingContent
import io.ktor.http.formUrlEncode
import io.ktor.http.withCharset

class FormUrlEncodedContent(val formData: Parameters) : OutgoingContent.ByteArrayContent() {
    private val bytes: ByteArray
    override val contentLength: Long
    override val contentType: ContentType

    init {
        // Each value of a multi-valued key becomes its own pair, so key a with values 1 and 2
        // encodes as a=1&a=2.
        val urlEncodedPairs =
            formData.entries().flatMap { (key, values) -> values.map { key to it } }
        val bytes = urlEncodedPairs.formUrlEncode().toByteArray()
        this.bytes = bytes
        contentLength = bytes.size.toLong()
        contentType = ContentType.Application.FormUrlEncoded.withCharset(Charsets.UTF_8)
    }

    override fun bytes(): ByteArray = bytes
}
