/*
 * Wraps a function that produces a file and checks, on each call, that the file's extension is
 * preferences_pb. Any other extension throws IllegalStateException, and so does a name with no
 * dot, which yields an empty extension.
 */
package app.schedule

import java.io.File

class PreferencesFileChecker(private val delegate: () -> File) : () -> File {
    override fun invoke(): File = delegate().also { file ->
        check(file.name.substringAfterLast('.', "") == "preferences_pb") { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
    }
}
