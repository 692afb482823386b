package app.schedule

import java.nio.charset.Charset

/**
 * Plain-text response settings: the charset used when a response names none.
 */
class PlainTextFeature(val defaultCharset: Charset = Charsets.UTF_8)
