/*
 * Removes one course row through the course DAO of the shared schedule database; it has to run in
 * a coroutine.
 */
package app.schedule

import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

suspend fun deleteCourse(course: Course) {
    ScheduleDBProvider.db.courseDao().deleteCourse(course)
}
