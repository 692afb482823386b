package app.schedule

/**
 * Holds the course list together with its ScheduleConfig.
 */
class ScheduleBundle(
    val entries: List<Course>,

    val config: ScheduleConfig
)
