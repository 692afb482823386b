package app.schedule

/**
 * Holds the course list together with its Schedule.
 */
class ScheduleBundle(
    val entries: List<Course>,

    val config: Schedule
)
