/*
 * Runs the school-system course import against a local SchoolSystemServer loaded from a users
 * file. The server's address reaches the app through the schedule.school.url system property. Each
 * test calls import(), which opens NetworkCourseProviderActivity, waits for the captcha, changes
 * the term, enters the login and presses import. It then returns the view model's import status,
 * and the test checks that status and what the DAO stored.
 */
package tool.xfy9326.schedule

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.schedule.CurrentScheduleStore
import app.schedule.ReadOnlineAttentionCheck
import app.schedule.Status
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.SchoolSystemServer
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.NetworkCourseProviderActivity
import tool.xfy9326.schedule.ui.vm.NetworkCourseProviderViewModel
import java.nio.file.Path

@RunWith(RobolectricTestRunner::class)
class NetworkImportTest {
    private val server = SchoolSystemServer(Path.of("stubs/school/users.json"), 0)
    /**
     * A getter, so each use reads ScheduleDBProvider.db afresh instead of holding one from
     * construction.
     */
    private val dao get() = ScheduleDBProvider.db.courseDao()

    @Before
    fun startServer() {
        server.start()
        System.setProperty("schedule.school.url", server.baseUrl)
        runBlocking { ReadOnlineAttentionCheck().check() }
    }

    @After
    fun stopServer() {
        // Clearing the property keeps this server's address out of later tests in the same
        // process.
        System.clearProperty("schedule.school.url")
        server.stop()
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about ten seconds. Before each check it runs
     * queued main-looper tasks, so posted UI work and LiveData updates can land; after the last
     * try it fails with "Timed out".
     */
    private fun awaitTrue(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        error("Timed out")
    }

    /**
     * Opens the screen, waits for the captcha, picks the term and logs in with the captcha the
     * user reads off the image (changed by captchaTyped).
     */
    private fun import(term: Int, user: Pair<String, String> = "20240001" to "pass1234", captchaTyped: (String) -> String): Status<String> {
        val activity = Robolectric.buildActivity(NetworkCourseProviderActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[NetworkCourseProviderViewModel::class.java]
        val binding = activity.viewBinding
        // Both the shown image and the view model's captcha must be ready before the term is
        // changed.
        awaitTrue { binding.imageViewCaptcha.drawable != null && viewModel.captcha.isInitialized }
        val shownImage = binding.imageViewCaptcha.drawable
        // The stale text lets the next wait see the captcha field being cleared.
        binding.editTextCaptcha.setText("stale")
        binding.spinnerImportOption.setSelection(term)
        // Changing the term loads a new captcha and clears the typed one. Waiting for a different
        // drawable, compared by identity, and empty text avoids logging in with the old captcha.
        awaitTrue { binding.imageViewCaptcha.drawable !== shownImage && binding.editTextCaptcha.text.isEmpty() }
        binding.editTextUserId.setText(user.first)
        binding.editTextPassword.setText(user.second)
        // server.lastCaptcha is the captcha the server issued last, and captchaTyped turns it into
        // the text to type.
        binding.editTextCaptcha.setText(captchaTyped(server.lastCaptcha))
        binding.buttonImport.performClick()
        // Any posted status, success or failure, ends the wait.
        awaitTrue { viewModel.importStatus.liveData.value != null }
        return viewModel.importStatus.liveData.value!!
    }

    @Test
    fun rightLoginStoresTheTermCourses() {
        // Uses term index 1 and types the captcha exactly as issued.
        val status = import(1) { it }
        assertEquals("Imported schedule", (status as Status.Success).content)
        // The imported schedule is the newest one, so it has the highest id.
        val schedule = runBlocking { dao.getAllSchedules().first() }.maxByOrNull { it.scheduleId }!!
        val courses = runBlocking { dao.getCoursesWithTimesBySchedule(schedule.scheduleId).first() }
        assertEquals(listOf("Operating Systems"), courses.map { it.course.name })
        // The imported class runs from period 5 to period 6.
        assertEquals(5 to 6, courses[0].courseTimes[0].timeSlot.let { it.classStartTime to it.classEndTime })
    }

    @Test
    fun wrongCaptchaOrEmptyTermIsReportedAndStoresNothing() {
        // Reading the current schedule creates the default one on a fresh install.
        val count = runBlocking { CurrentScheduleStore.currentSchedule.first(); dao.getScheduleCount() }
        // Adds 1 to the issued captcha modulo 10000 and keeps four digits, so 9999 becomes 0000
        // and the typed text always differs.
        val wrongCaptcha = import(1) { "%04d".format((it.toInt() + 1) % 10000) }
        assertEquals("Wrong captcha", (wrongCaptcha as Status.Failure).error.message)
        // The second user logs in correctly, but its term has no courses.
        val emptyTerm = import(1, "20240002" to "secret") { it }
        assertEquals("The timetable has no courses", (emptyTerm as Status.Failure).error.message)
        // Neither failure may add a schedule.
        assertEquals(count, runBlocking { dao.getScheduleCount() })
    }
}
