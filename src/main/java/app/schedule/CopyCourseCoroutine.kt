/*
 * Copies the course being edited into another schedule. The course and its times are rebuilt with
 * zeroed ids and the target schedule id. The target schedule's other courses are then loaded, and
 * the copy is validated against them. A validation error is posted to the view model's copy
 * result. Otherwise the course is saved and the result is set to null.
 */
package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.vm.CourseEditViewModel

suspend fun copyCourseToOtherSchedule(viewModel: CourseEditViewModel, targetScheduleId: Long) {
    val course = viewModel.editCourse
    val copiedTimes = ArrayList<CourseTime>(course.times.size).apply {
        for (time in course.times) {
            val copiedSlot = time.timeSlot.copy()
            // Course and time ids are zeroed, so the copied times carry no link to the source
            // course.
            add(time.copy(
                courseId = 0L,
                timeId = 0L,
                timeSlot = copiedSlot
            ))
        }
    }

    val copiedCourse = Course(
        courseId = 0L,
        scheduleId = targetScheduleId,
        name = course.name,
        teacher = course.teacher,
        color = course.color,
        times = copiedTimes
    )

    val allCourses = MappedFlow(ScheduleDBProvider.db.courseDao()
        .getOtherCoursesInSchedule(targetScheduleId, copiedCourse.courseId))
        .first()
    val error = ScheduleValidator.validateCourse(copiedCourse, allCourses)

    // A null error means the copy passed validation against every other course in the target
    // schedule.
    if (error != null) {
        viewModel.copyResult.value = error
    } else {
        ScheduleDBProvider.db.courseDao().saveCourseToSchedule(targetScheduleId, copiedCourse)
        viewModel.copyResult.value = null
    }
}
