/*
 * Lists the courses of the current schedule and turns edit, delete and undo requests into one-shot
 * events. The course query follows the current schedule id: a new id cancels the old query and
 * starts one for the new schedule.
 */
package tool.xfy9326.schedule.ui.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.schedule.Course
import app.schedule.CurrentScheduleStore
import app.schedule.EventLiveData
import app.schedule.MappedFlow
import app.schedule.postEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class CourseManageViewModel : ViewModel() {
    /**
     * distinctUntilChanged stops edits to other fields of the same schedule from restarting the
     * course query.
     */
    @Suppress("OPT_IN_USAGE")
    val courses = CurrentScheduleStore.currentSchedule.map { it.scheduleId }.distinctUntilChanged().flatMapLatest {
        MappedFlow(ScheduleDBProvider.db.courseDao().getCoursesWithTimesBySchedule(it))
    }.asLiveData()
    val editCourseEvent = EventLiveData<Long>()
    val courseDeleted = EventLiveData<Course>()
    val courseRecovered = EventLiveData<Unit>()

    fun editCourse(course: Course) = editCourseEvent.postEvent(course.courseId)

    fun deleteCourse(course: Course) {
        viewModelScope.launch {
            app.schedule.deleteCourse(course)
            // Posted after the delete finishes, carrying the course object so it can be given back
            // to recoverCourse.
            courseDeleted.postEvent(course)
        }
    }

    /**
     * Stores a deleted course and its times again, as new rows of its schedule.
     */
    fun recoverCourse(course: Course) {
        viewModelScope.launch {
            ScheduleDBProvider.db.courseDao().saveCourseToSchedule(course.scheduleId, course)
            courseRecovered.postEvent(Unit)
        }
    }
}
