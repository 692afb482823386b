/*
 * Exercises the course DAO against the Robolectric database. A default schedule is created and
 * copied with two courses, and the courses are watched through a live flow while one is updated
 * and another deleted. Finally the database is closed and reopened to see that the schedules
 * persist. A collector on the IO dispatcher pushes each flow emission into an unbounded channel.
 * next() skips emissions until one meets its condition, so intermediate states do not fail the
 * test.
 */
package tool.xfy9326.schedule

import app.schedule.Course
import app.schedule.CourseTime
import app.schedule.MappedFlow
import app.schedule.TimeSlot
import app.schedule.WeekDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @Test
    fun schedulesAndCoursesRoundTrip() = runBlocking {
        val dao = ScheduleDBProvider.db.courseDao()
        val schedule = dao.getSchedule(dao.createDefaultSchedule()).first()!!
        // The default schedule comes with twelve class periods.
        assertEquals(12, schedule.times.size)

        val oddWeeks = BooleanArray(16) { it % 2 == 0 }
        val math = Course(0, 0, "Math", "Ann", 1, listOf(
            CourseTime(0, 0, oddWeeks, TimeSlot(WeekDay.MONDAY, 1, 2), "A1"),
            CourseTime(0, 0, BooleanArray(16) { true }, TimeSlot(WeekDay.FRIDAY, 3, 2), null)
        ))
        val art = Course(0, 0, "Art", null, 2, listOf(CourseTime(0, 0, BooleanArray(16) { true }, TimeSlot(WeekDay.TUESDAY, 5, 1), "B2")))
        // Copying with scheduleId 0 stores a new schedule named Second. The later reads of
        // math.scheduleId and art.courseId rely on this call filling in the ids of the objects
        // passed to it.
        dao.saveScheduleWithCourses(schedule.copy(scheduleId = 0, name = "Second"), listOf(math, art))

        val emissions = Channel<List<Course>>(Channel.UNLIMITED)
        // UNLIMITED capacity means send never suspends, so the collector keeps up with emissions
        // while the test is between receives.
        val collector = launch(Dispatchers.IO) { MappedFlow(dao.getCoursesWithTimesBySchedule(math.scheduleId)).collect { emissions.send(it) } }
        // Each receive takes the next emission. The 10 second timeout fails the test instead of
        // hanging when no matching list arrives.
        suspend fun next(condition: (List<Course>) -> Boolean) = withTimeout(10_000) {
            var list = emissions.receive()
            while (!condition(list)) list = emissions.receive()
            list
        }

        val stored = next { it.size == 2 }.first { it.name == "Math" }
        assertEquals("Ann", stored.teacher)
        assertEquals(2, stored.times.size)
        assertArrayEquals(oddWeeks, stored.times.first { it.timeSlot.weekDay == WeekDay.MONDAY }.weekNum)

        // The update must reach the already open flow, so the next wait needs a list holding the
        // new name.
        dao.updateCourse(math.copy(name = "Maths"))
        next { list -> list.any { it.name == "Maths" } }
        dao.deleteCourse(art)
        assertEquals(listOf("Maths"), next { it.size == 1 }.map { it.name })
        // After the delete, the single-course flow emits null rather than the old row.
        assertNull(dao.getCourseWithTimes(art.courseId).first())
        collector.cancel()

        // Reopening through ScheduleDBProvider.open must still count two schedules, the default
        // and the copy, so both were written to storage.
        ScheduleDBProvider.db.close()
        assertEquals(2L, ScheduleDBProvider.open(App.instance).courseDao().getScheduleCount())
    }
}
