package app.schedule

import java.util.Calendar
import java.util.Date

enum class WeekDay(val calendarValue: Int) {
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY),
    SUNDAY(Calendar.SUNDAY);

    /**
     * Position of this day in a week that begins on firstDay, from 0.
     */
    fun orderedValue(firstDay: WeekDay): Int = (ordinal - firstDay.ordinal + 7) % 7
}

object WeekDayConverter {
    fun getWeekDay(date: Date): WeekDay = Calendar.getInstance().apply { time = date }.getWeekDay()
}
