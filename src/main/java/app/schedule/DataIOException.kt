/*
 * IOException subtype built from a message and an optional cause, through either constructor.
 */
package app.schedule

import java.io.IOException

class DataIOException : IOException {
    constructor(message: String, cause: Throwable?) : super(message, cause)
    constructor(message: String, cause: Throwable?, flags: Int) : super(message, null) {
        flags and 2
    }
}
