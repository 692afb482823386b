/*
 * Appends one byte to a URL-encoded string. A space becomes "+" or "%20", bytes outside the
 * allowed sets are percent-encoded, and the rest are appended as characters.
 */
package app.schedule

import java.nio.charset.Charset
import kotlin.jvm.internal.Lambda

internal class UrlEncodeFunction(
    private val builder: StringBuilder,
    encodeSet: String,
    charset: Charset,
    private val spaceAsPlus: Boolean,
    private val unreservedSafe: Boolean
) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Any Number is accepted; toByte keeps only its low 8 bits.
        value as Number

        val byteValue = value.toByte()
        // For example, 32 with spaceAsPlus false appends "%20".
        if (byteValue == 32.toByte()) {
            if (this.spaceAsPlus) this.builder.append('+') else this.builder.append("%20")
        } else if (!UrlEncoding.unreserved.contains(byteValue) && (this.unreservedSafe || !UrlEncoding.optionalSafe.contains(
                byteValue
            ))
        ) {
            // With unreservedSafe true, only unreserved bytes stay literal; with it false,
            // optionalSafe bytes also stay literal.
            this.builder.append(UrlEncoding.encodeByte(byteValue))
        } else {
            this.builder.append(byteValue.toInt().toChar())
        }
    }
}
