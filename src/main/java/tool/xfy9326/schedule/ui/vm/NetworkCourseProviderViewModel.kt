/*
 * Imports courses from a school system over the network. It loads the import options when created,
 * fetches captchas on request and, on importCourses, logs in when needed, parses the course page
 * and saves a new schedule. The options load and the import both pass the same mutex to
 * launchWithLock and run on Dispatchers.IO. Failures are posted to importStatus as Status.Failure,
 * and a finished import posts Status.Success with the schedule's name.
 */
package tool.xfy9326.schedule.ui.vm

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import app.schedule.CourseImportViewModel
import app.schedule.CourseUtils
import app.schedule.EventLiveData
import app.schedule.ImportType
import app.schedule.NetworkCourseProvider
import app.schedule.RefreshCaptchaCoroutine
import app.schedule.SchoolSystemProvider
import app.schedule.SchoolTimetableParser
import app.schedule.Status
import app.schedule.StatusLiveDataViewModel
import app.schedule.WebCourseParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class NetworkCourseProviderViewModel :
    CourseImportViewModel<NetworkCourseProviderViewModel.LoginParams, NetworkCourseProvider, WebCourseParser>() {
    val importOptions = MutableLiveData<List<String>>()
    val captchaImage = EventLiveData<Bitmap?>()

    /**
     * The captcha text field's content.
     */
    val captcha = MutableLiveData<String?>()

    /**
     * Errors, and the name of the schedule an import stored.
     */
    val importStatus = StatusLiveDataViewModel()
    private val mutex = Mutex()

    init {
        // The factories are set before the options load below, which calls scheduleFactory.
        scheduleFactory = SchoolSystemProvider()
        courseFactory = SchoolTimetableParser()
        launchWithLock(mutex, Dispatchers.IO, { importOptions.postValue(scheduleFactory.loadImportOptions()) }, ::postError)
    }

    /**
     * Loads a new captcha and hands it to refresh, then runs the suspend lambda after.
     */
    fun launch(scope: CoroutineScope, dispatcher: CoroutineDispatcher, refresh: RefreshCaptchaCoroutine, after: (Any?) -> Any?) =
        scope.launch(dispatcher) {
            try {
                refresh.run(scheduleFactory.loadCaptcha())
                suspendCoroutineUninterceptedOrReturn<Any?> { after(it) }
            } catch (e: Exception) {
                postError(e)
            }
        }

    fun importCourses(loginParams: LoginParams) = launchWithLock(mutex, Dispatchers.IO, {
        // The result of readCourses goes straight to saveSchedule, and only the saved schedule's
        // name is reported.
        val schedule = saveSchedule(readCourses(loginParams))
        importStatus.liveData.postValue(Status.Success(schedule.name))
    }, ::postError)

    override suspend fun importCourses(
        importParams: LoginParams,
        nodeQuantity: Int,
        scheduleFactory: NetworkCourseProvider,
        courseFactory: WebCourseParser
    ): ImportResult {
        // Only login imports call login before fetching; other import types load the course page
        // directly.
        if (scheduleFactory.importType == ImportType.LOGIN_IMPORT) {
            scheduleFactory.login(importParams.userId, importParams.password, importParams.captcha)
        }
        val html = scheduleFactory.loadCoursesHtml(importParams.importOption)
        val content = courseFactory.parseCourses(nodeQuantity, html, emptyArray(), emptyArray())
        // Courses are prepared in place before they go into the result, together with the class
        // times for nodeQuantity.
        CourseUtils.prepareCourses(content.courses)
        return ImportResult(courseFactory.loadClassTimes(nodeQuantity), content)
    }

    private fun postError(error: Throwable) = importStatus.liveData.postValue(Status.Failure(error))

    class LoginParams(val userId: String, val password: String, val captcha: String, val importOption: String)
}
