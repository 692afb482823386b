package app.schedule

internal object UrlEncoding {
    // RFC 3986 unreserved characters: never encoded.
    val unreserved: Set<Byte> = (('a'..'z') + ('A'..'Z') + ('0'..'9') + listOf('-', '.', '_', '~'))
        .map { it.code.toByte() }.toSet()

    // The other characters a path segment may hold as they are (sub-delims, ':' and '@').
    val optionalSafe: Set<Byte> = listOf('!', '$', '&', '\'', '(', ')', '*', '+', ',', ';', '=', ':', '@')
        .map { it.code.toByte() }.toSet()

    fun encodeByte(byte: Byte): String = "%" + "%02X".format(byte.toInt() and 0xFF)
}
