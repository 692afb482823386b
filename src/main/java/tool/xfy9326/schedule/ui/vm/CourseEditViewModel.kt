/*
 * Holds the course being edited and the schedule it belongs to, either loaded from the database or
 * created blank in the current schedule. loadCourse fills editCourse and schedule before it
 * publishes courseData, so observers of courseData may read both lateinit fields. Saving and
 * copying run in viewModelScope and pass this view model to helper functions.
 */
package tool.xfy9326.schedule.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.Course
import app.schedule.CourseDao
import app.schedule.CourseValidationError
import app.schedule.CurrentScheduleStore
import app.schedule.EventLiveData
import app.schedule.SaveCourseCoroutine
import app.schedule.Schedule
import app.schedule.copyCourseToOtherSchedule
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class CourseEditViewModel : ViewModel() {
    lateinit var editCourse: Course
    lateinit var schedule: Schedule
    var hasSavedCourse = false
    var savedCourseHash = 0
    val courseData = MutableLiveData<Course>()
    val saveError = EventLiveData<CourseValidationError>()
    val saveResult = EventLiveData<Long>()
    val copyResult = MutableLiveData<CourseValidationError?>()

    /**
     * Loads the course with its times, or starts a new course in the current schedule when courseId is 0.
     */
    fun loadCourse(courseId: Long) {
        // Once a course is published, later calls return at once, so a recreated screen keeps the
        // edits in progress.
        if (courseData.value != null) return
        viewModelScope.launch {
            val dao = ScheduleDBProvider.db.courseDao()
            val course = if (courseId == 0L) {
                Course(0, CurrentScheduleStore.currentSchedule.first().scheduleId, "", null, CourseDao.DEFAULT_COLOR)
            } else {
                dao.getCourseWithTimes(courseId).first().let { it.course.apply { fit(it.courseTimes) } }
            }
            // filterNotNull waits until the schedule row exists rather than failing on null.
            schedule = dao.getSchedule(course.scheduleId).filterNotNull().first()
            hasSavedCourse = courseId != 0L
            editCourse = course
            courseData.value = course
        }
    }

    fun saveCourse() {
        // The course's own scheduleId is passed, so the course is saved into the schedule it
        // already belongs to.
        viewModelScope.launch { SaveCourseCoroutine(this@CourseEditViewModel, editCourse.scheduleId, editCourse)() }
    }

    fun copyCourse(scheduleIds: List<Long>) {
        viewModelScope.launch { scheduleIds.forEach { copyCourseToOtherSchedule(this@CourseEditViewModel, it) } }
    }
}
