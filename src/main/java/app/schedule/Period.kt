package app.schedule

import kotlinx.serialization.Serializable

/**
 * The clock times of one class of the day.
 */
@Serializable
data class Period(val startHour: Int, val startMinute: Int, val endHour: Int, val endMinute: Int) {
    fun startText() = "%02d:%02d".format(startHour, startMinute)

    fun endText() = "%02d:%02d".format(endHour, endMinute)
}
