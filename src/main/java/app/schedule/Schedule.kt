/*
 * A schedule's dates, class periods, colour and week start; ScheduleKey keeps only its id and
 * name.
 */
package app.schedule

import java.util.Date

data class Schedule(
    var scheduleId: Long,
    var name: String,
    var startDate: Date,
    var endDate: Date,
    var times: List<Period>,
    var color: Int,
    var weekStart: WeekDay
) {
    data class ScheduleKey(val scheduleId: Long, val name: String)
}
