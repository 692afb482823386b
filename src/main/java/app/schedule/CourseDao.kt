/*
 * Data access for schedules, courses and course times: abstract queries and writes left to the
 * implementing class, plus open helpers built from them. The save helpers insert a course first,
 * then write its id into each of its times before inserting them, and store the returned ids back
 * into the objects passed in. Replacing works as update, then delete, then insert again.
 */
package app.schedule

import kotlinx.coroutines.flow.Flow
import tool.xfy9326.schedule.App
import tool.xfy9326.schedule.R
import java.util.Calendar

abstract class CourseDao {
    abstract suspend fun deleteCourse(course: Course)

    abstract suspend fun deleteCoursesByScheduleId(scheduleId: Long)

    abstract suspend fun deleteCourseTimesByCourseId(courseId: Long)

    abstract suspend fun deleteSchedule(schedule: Schedule)

    abstract fun getCourseWithTimes(courseId: Long): Flow<CourseBundle>

    abstract fun getCoursesWithTimesBySchedule(scheduleId: Long): Flow<List<CourseBundle>>

    abstract fun getOtherCoursesInSchedule(scheduleId: Long, courseId: Long): Flow<List<CourseBundle>>

    abstract fun getSchedule(scheduleId: Long): Flow<Schedule?>

    abstract suspend fun getScheduleCount(): Long

    abstract fun getScheduleSummaries(): Flow<List<Schedule.ScheduleKey>>

    abstract fun getAllSchedules(): Flow<List<Schedule>>

    abstract suspend fun insertCourse(course: Course): Long

    abstract suspend fun insertCourseTime(courseTime: CourseTime): Long

    abstract suspend fun insertSchedule(schedule: Schedule): Long

    abstract suspend fun updateCourse(course: Course)

    abstract suspend fun updateSchedule(schedule: Schedule)

    /**
     * Stores the course and its times as new rows of the schedule and returns the course id.
     */
    open suspend fun saveCourseToSchedule(scheduleId: Long, course: Course): Long {
        course.scheduleId = scheduleId
        // Inserts a copy with courseId 0 and writes the returned id back into course, so the
        // caller's object holds the id it was saved under.
        course.courseId = insertCourse(course.copy(courseId = 0))
        course.times.forEach {
            // Times need their course's id, so this loop has to run after insertCourse.
            it.courseId = course.courseId
            it.timeId = insertCourseTime(it.copy(timeId = 0))
        }
        return course.courseId
    }

    open suspend fun saveScheduleWithCourses(schedule: Schedule, courses: List<Course>) {
        val scheduleId = insertSchedule(schedule)
        courses.forEach { saveCourseToSchedule(scheduleId, it) }
    }

    /**
     * A usable schedule starting today: sixteen weeks, twelve classes a day, weeks from Monday.
     */
    open suspend fun createDefaultSchedule(): Long {
        val start = Calendar.getInstance()
        // Sixteen weeks of days minus one, minus today's offset as given by orderedValue from
        // Monday. For example, if that offset is 2, end falls 111 - 2 = 109 days after start.
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 16 * 7 - 1 - WeekDayConverter.getWeekDay(start.time).orderedValue(WeekDay.MONDAY)) }
        val times = List(12) {
            // Class i starts at 8:00 plus 55 minutes per class and lasts 45 minutes. Class 0 runs
            // 8:00 to 8:45, and class 11 starts at 480 + 605 = 1085 minutes, so it runs 18:05 to
            // 18:50.
            val minutes = 8 * 60 + it * 55
            Period(minutes / 60, minutes % 60, (minutes + 45) / 60, (minutes + 45) % 60)
        }
        val name = App.instance.getString(R.string.default_schedule_name)
        return insertSchedule(Schedule(0, name, start.time, end.time, times, DEFAULT_COLOR, WeekDay.MONDAY))
    }

    /**
     * Inserts a new course, or updates an existing one and replaces its times.
     */
    open suspend fun saveCourse(course: Course): Long {
        // A courseId of 0 means the course has not been saved yet.
        if (course.courseId == 0L) return saveCourseToSchedule(course.scheduleId, course)
        updateCourse(course)
        // Old times are dropped and all current ones are inserted again with new ids, instead of
        // being matched one by one.
        deleteCourseTimesByCourseId(course.courseId)
        course.times.forEach {
            it.courseId = course.courseId
            it.timeId = insertCourseTime(it.copy(timeId = 0))
        }
        return course.courseId
    }

    open suspend fun replaceScheduleCourses(schedule: Schedule, courses: List<Course>) {
        updateSchedule(schedule)
        // The old courses are deleted before the new ones are inserted, so they do not remain next
        // to the new ones.
        deleteCoursesByScheduleId(schedule.scheduleId)
        courses.forEach { saveCourseToSchedule(schedule.scheduleId, it) }
    }

    companion object {
        /**
         * toInt keeps the bit pattern of the Long literal, so the constant is a negative Int.
         */
        const val DEFAULT_COLOR = 0xFF3F51B5.toInt()
    }
}
