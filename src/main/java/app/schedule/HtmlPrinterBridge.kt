/*
 * Lets page JavaScript call printHTML, which packs the page, iframe and frame HTML into
 * ImportParams and starts a course import on Dispatchers.Default under the view model's mutex,
 * with ImportCoursesFallbackCoroutine passed alongside.
 */
package app.schedule

import android.webkit.JavascriptInterface
import kotlinx.coroutines.Dispatchers

import tool.xfy9326.schedule.ui.activity.WebCourseProviderActivity

class HtmlPrinterBridge(val activity: WebCourseProviderActivity) :
    WebCourseProviderActivity.HTMLPrinterJavaScriptInterface {
    /**
     * WebView calls JavaScript interface methods on its own background thread, not the main
     * thread.
     */
    @JavascriptInterface
    override fun printHTML(
        htmlContent: String,
        iframeContent: Array<String>,
        frameContent: Array<String>,
        submit: Boolean
    ) {
        // If the activity's view model is not a WebCourseProviderViewModel, this cast throws
        // ClassCastException.
        val viewModel = activity.requireViewModel() as WebCourseProviderViewModel
        val importParams = ImportParams(htmlContent, iframeContent, frameContent)
        viewModel.launchWithLock(
            viewModel.mutex,
            Dispatchers.Default,
            ImportCoursesCoroutine(viewModel, importParams, submit),
            ImportCoursesFallbackCoroutine(viewModel)
        )
    }
}
