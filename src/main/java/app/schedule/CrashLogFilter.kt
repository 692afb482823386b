/*
 * Accepts only file names that start with Crash and end with log.
 */
package app.schedule

import java.io.File
import java.io.FilenameFilter

object CrashLogFilter : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return name.startsWith("Crash") && name.endsWith("log")
    }
}
