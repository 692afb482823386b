package app.schedule

/**
 * How a schedule is written to the system calendar.
 */
class ScheduleSync(
    @JvmField var syncId: Long,
    @JvmField var scheduleId: Long,
    @JvmField var syncable: Boolean,
    @JvmField var defaultVisible: Boolean,
    @JvmField var editable: Boolean,
    @JvmField var addReminder: Boolean
)

class ScheduleWithSync(val schedule: Schedule.ScheduleKey, val sync: ScheduleSync?)
