/*
 * Orders update index entries by version number alone; forceUpdate plays no part.
 */
package app.schedule

import tool.xfy9326.schedule.json.upgrade.UpdateIndex

/**
 * Oldest version first.
 */
class UpdateIndexComparator : Comparator<UpdateIndex> {
    override fun compare(o1: UpdateIndex, o2: UpdateIndex): Int = o1.version.compareTo(o2.version)
}
