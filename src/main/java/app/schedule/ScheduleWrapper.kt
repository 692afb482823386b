/*
 * Pairs a schedule with a flag for whether it is in use.
 */
package app.schedule

data class ScheduleWrapper(val schedule: Schedule, val inUsing: Boolean)
