/*
 * Holds a broken-down date-time plus its timestamp; ordering compares timestamps only, while
 * data-class equality still checks every field.
 */
package app.schedule

import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay

data class GMTDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GMTDate> {

    override fun compareTo(other: GMTDate): Int = timestamp.compareTo(other.timestamp)

    companion object {
        init {
            // Builds a ktor GMTDate when this companion is initialised and discards the result.
            io.ktor.util.date.GMTDate(0L)
        }
    }
}
