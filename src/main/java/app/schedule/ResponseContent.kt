/*
 * A sealed family of response bodies in four forms: a whole byte array, a channel to read from, a
 * writer into a given channel, or no body. Content length, content type and headers default to
 * null, null and empty headers unless a subclass overrides them.
 */
package app.schedule

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

sealed class ResponseContent {
    open val contentLength: Long?
        get() = null

    open val contentType: ContentType?
        get() = null

    open val headers: Headers
        get() = Headers.Empty

    abstract class BytesContent : ResponseContent() {
        abstract fun bytes(): ByteArray
    }

    abstract class ChannelContent : ResponseContent() {
        abstract fun readFrom(): ByteReadChannel
    }

    abstract class WriteContent : ResponseContent() {
        abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    abstract class EmptyContent : ResponseContent()
}
