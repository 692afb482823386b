package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import tool.xfy9326.schedule.App
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import java.util.Calendar

/**
 * Reads courses with params P from the school a provider S stands for, through a parser C, and
 * stores them as a new schedule.
 */
abstract class CourseImportViewModel<P, S : Any, C : Any> : ViewModel() {
    lateinit var scheduleFactory: S
    lateinit var courseFactory: C

    abstract suspend fun importCourses(
        importParams: P,
        nodeQuantity: Int,
        scheduleFactory: S,
        courseFactory: C
    ): ImportResult

    /**
     * Imports with as many classes a day as the current schedule has.
     * A timetable without courses is an error.
     */
    suspend fun readCourses(importParams: P): ImportResult =
        importCourses(importParams, CurrentScheduleStore.currentSchedule.first().times.size, scheduleFactory, courseFactory).also {
            if (it.content.courses.isEmpty()) throw MessageException(App.instance.getString(R.string.import_no_courses))
        }

    /**
     * Runs block on dispatcher holding mutex; what it throws goes to fallback.
     */
    fun launchWithLock(
        mutex: Mutex,
        dispatcher: CoroutineDispatcher,
        block: suspend () -> Unit,
        fallback: suspend (Throwable) -> Unit
    ) = viewModelScope.launch(dispatcher) {
        mutex.withLock {
            try {
                block()
            } catch (e: Exception) {
                fallback(e)
            }
        }
    }

    /**
     * A new schedule from today with the imported class times, lasting until the courses' last
     * week, holding the courses.
     */
    suspend fun saveSchedule(result: ImportResult): Schedule {
        val weeks = result.content.courses.maxOf { course -> course.times.maxOf { it.weekNum.size } }
        val start = Calendar.getInstance()
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, weeks * 7 - 1) }
        val name = App.instance.getString(R.string.imported_schedule_name)
        val schedule = Schedule(0, name, start.time, end.time, result.classTimes, CourseDao.DEFAULT_COLOR, WeekDay.MONDAY)
        ScheduleDBProvider.db.courseDao().saveScheduleWithCourses(schedule, result.content.courses)
        return schedule
    }

    class ImportResult(val classTimes: List<Period>, val content: ImportContent)
}
