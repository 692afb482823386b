package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.vm.CourseEditViewModel

suspend fun copyCourseToOtherSchedule(viewModel: CourseEditViewModel, targetScheduleId: Long) {
    val course = viewModel.course
    val copiedTimes = ArrayList<CourseTime>(course.times.size).apply {
        for (time in course.times) {
            val timeSlot = time.timeSlot
            val copiedSlot = timeSlot.copy()
            // Course and schedule ids are zeroed, so the copied times carry no link to the source
            // course.
            add(time.copy(
                courseId = 0L,
                scheduleId = 0L,
                timeSlot = copiedSlot
            ))
        }
    }

    val copiedCourse = Course(
        id = 0L,
        scheduleId = targetScheduleId,
        name = course.name,
        extra = course.extra,
        color = course.color,
        times = copiedTimes
    )

    // The copy is validated against the target schedule's courses, not the source schedule's.
    val allCourses = ScheduleDBProvider.db.scheduleDAO
        .getScheduleCoursesExcept(targetScheduleId, copiedCourse.id)
        .convert()
        .first()
    val error = ScheduleValidator.validateCourse(copiedCourse, allCourses)

    // On a validation error nothing is inserted. A null copyResult signals success.
    if (error != null) {
        viewModel.copyResult.value = error
    } else {
        ScheduleDBProvider.db.scheduleDAO.insertCourse(targetScheduleId, copiedCourse)
        viewModel.copyResult.value = null
    }
}
