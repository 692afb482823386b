/*
 * Appends each number, cut to its low byte, URL-encoded, to the shared builder.
 */
package app.schedule

class ByteAppender(
    private val builder: StringBuilder
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        builder.append(UrlEncoding.encodeByte(value.toByte()))
    }
}
