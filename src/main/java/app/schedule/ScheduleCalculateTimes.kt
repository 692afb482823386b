package app.schedule

import java.util.Calendar
import java.util.Date

/**
 * The dates of a schedule and the number of weeks they span, weeks starting on firstDayOfWeek.
 */
class ScheduleCalculateTimes(val startDate: Date, val endDate: Date, val firstDayOfWeek: WeekDay) {
    val maxWeekNum: Int = weekOf(endDate)

    constructor(schedule: Schedule) : this(schedule.startDate, schedule.endDate, schedule.weekStart)

    /**
     * The week, from 1, that holds the date; dates before the start give 0 or less.
     */
    fun weekOf(date: Date): Int {
        val offset = WeekDayConverter.getWeekDay(startDate).orderedValue(firstDayOfWeek)
        val firstDay = Calendar.getInstance().apply {
            time = startDate
            add(Calendar.DAY_OF_YEAR, -offset)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val days = Math.floorDiv(date.time - firstDay.timeInMillis, 24 * 60 * 60 * 1000L)
        return Math.floorDiv(days, 7L).toInt() + 1
    }
}
