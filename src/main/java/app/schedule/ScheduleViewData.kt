/*
 * Bundles a schedule's id, dates, week start and periods with a week number, cells and styles.
 */
package app.schedule

import java.util.Date

data class ScheduleViewData(
	val scheduleId: Long, val startDate: Date, val endDate: Date,
	val weekNum: Int, val weekStart: WeekDay, val times: List<Period>, val cells: List<ScheduleCell>,
	val styles: ScheduleStyles,
) {
	/**
	 * Copies the id, dates, weekStart and times from the given Schedule.
	 */
	constructor(weekNum: Int, schedule: Schedule, cells: List<ScheduleCell>, styles: ScheduleStyles)
		: this(schedule.scheduleId, schedule.startDate, schedule.endDate,
			weekNum, schedule.weekStart, schedule.times, cells, styles)
}
