package app.schedule

import java.io.Closeable

/**
 * Implementers must support both appending text and closing.
 */
interface TextSink : Closeable, Appendable
