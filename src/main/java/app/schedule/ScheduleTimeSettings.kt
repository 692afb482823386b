/*
 * Mutable holder for week start, start and end times, and duration; every field starts as null.
 */
package app.schedule

class ScheduleTimeSettings {
    var weekStart: WeekDay? = null
    var startHour: Int? = null
    var startMinute: Int? = null
    var endHour: Int? = null
    var endMinute: Int? = null
    var duration: Int? = null
}
