/*
 * Imports courses from captured page HTML: importCourses loads class times, parses the page,
 * iframe and frame contents with the same nodeQuantity, prepares the parsed courses, then returns
 * both. It also holds a result LiveData, a load flag and a mutex that HtmlPrinterBridge hands to
 * launchWithLock.
 */
package app.schedule

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.sync.Mutex

class WebCourseProviderViewModel : CourseImportViewModel<ImportParams, WebCourseProvider, WebCourseParser>() {
    val resultLiveData = MutableLiveData<Status<ImportContent.Request<ImportParams>>>()

    var hasLoaded = false
    val mutex: Mutex = Mutex()

    override suspend fun importCourses(
        importParams: ImportParams,
        nodeQuantity: Int,
        scheduleFactory: WebCourseProvider,
        courseFactory: WebCourseParser
    ): CourseImportViewModel.ImportResult {
        val classTimes = courseFactory.loadClassTimes(nodeQuantity)
        val content = courseFactory.parseCourses(
            nodeQuantity,
            importParams.htmlContent,
            importParams.iframeContent,
            importParams.frameContent
        )
        CourseUtils.prepareCourses(content.courses)
        return CourseImportViewModel.ImportResult(classTimes, content)
    }
}
