package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class SaveCourseCoroutine(private val viewModel: CourseEditViewModel, private val courseId: Long, private val course: Course) {
    suspend operator fun invoke() {
        val collision = ScheduleDBProvider.db.courseDao
                .getCoursesExcept(courseId, course.id).convert().first()
        // On a validation error, the error is posted and nothing is written.
        ScheduleValidator.validateCourse(course, collision)?.let {
            viewModel.saveError.postEvent(it)
            return
        }
        // The first save inserts and records the new id on editCourse. Later saves update that
        // row.
        val id = if (viewModel.hasSavedCourse) {
            ScheduleDBProvider.db.courseDao.updateCourse(course)
            course.id
        } else {
            viewModel.hasSavedCourse = true
            ScheduleDBProvider.db.courseDao.insertCourse(courseId, course)
                    .apply { viewModel.editCourse.id = this }
        }
        // Stores the hash of the state just saved.
        viewModel.savedCourseHash = viewModel.editCourse.hashCode()
        viewModel.saveResult.postEvent(id)
    }
}
