/*
 * Saves an edited course. It first reads the schedule's other courses once and validates against
 * them. A validation error is posted and ends the save. Otherwise the first save inserts the
 * course into the schedule and writes the new id back into the edited course, while later saves
 * update it. The saved id is then posted.
 */
package app.schedule

import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.vm.CourseEditViewModel

class SaveCourseCoroutine(private val viewModel: CourseEditViewModel, private val scheduleId: Long, private val course: Course) {
    suspend operator fun invoke() {
        val otherCourses = MappedFlow(ScheduleDBProvider.db.courseDao()
                .getOtherCoursesInSchedule(scheduleId, course.courseId)).first()
        ScheduleValidator.validateCourse(course, otherCourses)?.let {
            viewModel.saveError.postEvent(it)
            return
        }
        val id = if (viewModel.hasSavedCourse) {
            ScheduleDBProvider.db.courseDao().saveCourse(course)
            course.courseId
        } else {
            // The flag is set before the insert, so every later call updates this row instead of
            // inserting a new one.
            viewModel.hasSavedCourse = true
            ScheduleDBProvider.db.courseDao().saveCourseToSchedule(scheduleId, course)
                    .apply { viewModel.editCourse.courseId = this }
        }
        viewModel.savedCourseHash = viewModel.editCourse.hashCode()
        viewModel.saveResult.postEvent(id)
    }
}
