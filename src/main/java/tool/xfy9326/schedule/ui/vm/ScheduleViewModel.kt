/*
 * Feeds the main schedule view: it follows the current schedule and its courses, works out which
 * week holds today, and builds the cells for whichever week is shown. The init collector keeps
 * courses and course in step with the database, and buildViewData filters those cached courses for
 * one week. shownWeek remembers the week last built, so a course change redraws that week, while
 * switching schedules falls back to the current week.
 */
package tool.xfy9326.schedule.ui.vm

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.Course
import app.schedule.CurrentScheduleStore
import app.schedule.EventLiveData
import app.schedule.MappedFlow
import app.schedule.notifyShowWeekChanged
import app.schedule.Schedule
import app.schedule.ScheduleCalculateTimes
import app.schedule.ScheduleCell
import app.schedule.ScheduleStyles
import app.schedule.ScheduleViewData
import app.schedule.ShowWeekInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import java.util.Date

class ScheduleViewModel : ViewModel() {
    /**
     * The current schedule and the week that holds today.
     */
    val course = MutableLiveData<Pair<Schedule, Int>>()
    val showWeekChanged = EventLiveData<Pair<Int, ShowWeekInfo>>()
    val scheduleViewData = MutableLiveData<ScheduleViewData>()
    val currentScheduleLiveData = MutableLiveData<Schedule?>()
    val controlPanelEvent = EventLiveData<Schedule>()
    val controlPanelFlow: Flow<Schedule> get() = CurrentScheduleStore.currentSchedule
    private var courses = emptyList<Course>()
    private var shownWeek = 0

    init {
        viewModelScope.launch {
            @Suppress("OPT_IN_USAGE")
            CurrentScheduleStore.currentSchedule.flatMapLatest { schedule ->
                MappedFlow(ScheduleDBProvider.db.courseDao().getCoursesWithTimesBySchedule(schedule.scheduleId)).map { schedule to it }
            }.collect { (schedule, courses) ->
                if (course.value?.first?.scheduleId != schedule.scheduleId) shownWeek = 0
                // Cached for buildViewData, which runs later with only a week number.
                this@ScheduleViewModel.courses = courses
                val times = ScheduleCalculateTimes(schedule)
                // Clamped to 1..maxWeekNum: a result of 0 becomes 1, and 25 with maxWeekNum 20
                // becomes 20.
                val nowWeek = times.weekOf(Date()).coerceAtMost(times.maxWeekNum).coerceAtLeast(1)
                course.value = schedule to nowWeek
                notifyShowWeekChanged(if (shownWeek == 0) nowWeek else shownWeek)
            }
        }
    }

    fun showWeek(week: Int) {
        viewModelScope.launch { notifyShowWeekChanged(week) }
    }

    /**
     * The week view of the shown week: every course time whose flags mark that week.
     */
    fun buildViewData(week: Int) {
        // Returns without change until the collector has published a schedule.
        val schedule = course.value?.first ?: return
        shownWeek = week
        // Week flags are zero-based, so week 3 reads index 2, and a week past the end of the flag
        // list counts as not held.
        val cells = courses.flatMap { course ->
            course.times.filter { it.weekNum.getOrElse(week - 1) { false } }.map { ScheduleCell(course, it) }
        }
        scheduleViewData.value = ScheduleViewData(week, schedule, cells, ScheduleStyles(Color.WHITE))
    }
}
