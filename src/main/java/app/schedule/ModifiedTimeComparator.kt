/*
 * Orders files by last modified time, so sorting puts oldest first.
 */
package app.schedule

import java.io.File

object ModifiedTimeComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o1.lastModified(), o2.lastModified())
    }
}
