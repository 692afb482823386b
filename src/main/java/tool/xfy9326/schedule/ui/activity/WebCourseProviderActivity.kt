/*
 * Imports courses from the school's timetable page shown in a WebView. The import menu item runs a
 * printer script in the page with submit false. The script hands the page HTML to
 * HtmlPrinterBridge under the name HtmlPrinter, and results reach showResult through the view
 * model, which was given SchoolTimetableProvider and SchoolTimetableParser as factories. A preview
 * result offers an action that prints the same captured HTML again with submit true, and the
 * submitted result reports the course count.
 */
package tool.xfy9326.schedule.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.schedule.ActivityWebCourseProviderBinding
import app.schedule.CourseImportViewModel
import app.schedule.HtmlPrinterBridge
import app.schedule.ImportContent
import app.schedule.ImportParams
import app.schedule.OnlineImportAttentionDialog
import app.schedule.ReadAssetTextContinuation
import app.schedule.SchoolTimetableParser
import app.schedule.SchoolTimetableProvider
import app.schedule.SslIgnoringWebViewClient
import app.schedule.Status
import app.schedule.ViewBindingActivity
import app.schedule.WebCourseProviderViewModel
import app.schedule.showSnackBar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.R
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The school's timetable page in a WebView. Import prints the page through HtmlPrinterBridge;
 * the courses found are offered for storing as a new schedule.
 */
class WebCourseProviderActivity : ViewBindingActivity<ActivityWebCourseProviderBinding>() {
    private val viewModel by viewModels<WebCourseProviderViewModel>()

    /**
     * What the page-printing script calls with the page's HTML and that of its iframes and frames.
     */
    interface HTMLPrinterJavaScriptInterface {
        // Passing false for submit asks only for a preview of what would be imported, and true
        // imports, as the two branches of showResult show.
        fun printHTML(htmlContent: String, iframeContent: Array<String>, frameContent: Array<String>, submit: Boolean)
    }

    /**
     * Exposes the view model under its general import type to code that holds only this activity.
     */
    fun requireViewModel(): CourseImportViewModel<*, *, *> = viewModel

    override fun createViewBinding() = ActivityWebCourseProviderBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ActivityWebCourseProviderBinding) {
        setSupportActionBar(viewBinding.toolBarWebCourseProvider)
        val provider = SchoolTimetableProvider()
        viewModel.scheduleFactory = provider
        viewModel.courseFactory = SchoolTimetableParser()
        viewModel.resultLiveData.observe(this, ::showResult)
        OnlineImportAttentionDialog.showIfUnread(this, lifecycleScope)
        viewBinding.webViewWebCourseProvider.apply {
            settings.javaScriptEnabled = true
            webViewClient = SslIgnoringWebViewClient()
            addJavascriptInterface(HtmlPrinterBridge(this@WebCourseProviderActivity), JAVASCRIPT_INTERFACE)
            // hasLoaded lives in the view model, so it is true only when the activity is recreated
            // with the same view model; then the WebView restores its saved state instead of
            // reloading the start page.
            if (viewModel.hasLoaded) restoreState(savedInstanceState!!) else loadUrl(provider.pageUrl)
        }
        // Set after the first load, so later recreations take the restore branch.
        viewModel.hasLoaded = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The WebView's history and page go into the same bundle that restoreState reads back.
        viewBinding.webViewWebCourseProvider.saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web_course_provider, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_webCourseImport) return super.onOptionsItemSelected(item)
        lifecycleScope.launch {
            // The script source is a function expression; wrapping it in parentheses and calling
            // it with false runs it once in the page as a preview.
            viewBinding.webViewWebCourseProvider.evaluateJavascript("(${readPrinterScript()})(false)", null)
        }
        return true
    }

    private suspend fun readPrinterScript(): String = withContext(Dispatchers.IO) {
        // The block either returns the text at once or returns the suspension marker and resumes
        // later, all on the IO dispatcher.
        suspendCoroutineUninterceptedOrReturn {
            ReadAssetTextContinuation(PRINTER_SCRIPT_ASSET, Charsets.UTF_8, FALLBACK_PRINTER_SCRIPT, null).invoke(this, it)
        }
    }

    private fun showResult(status: Status<ImportContent.Request<ImportParams>>) {
        val root = viewBinding.getRoot()
        when (status) {
            is Status.Success -> {
                val request = status.content
                val count = request.content.courses.size
                // A preview leaves an indefinite snackbar whose action prints the captured HTML
                // again with submit true, so the stored result matches what was previewed even if
                // the page has changed since.
                if (request.submitted) {
                    root.showSnackBar(R.string.import_success, count, showLong = true)
                } else {
                    Snackbar.make(root, getString(R.string.import_found_courses, count), Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.import_courses) {
                            val params = request.params
                            HtmlPrinterBridge(this).printHTML(params.htmlContent, params.iframeContent, params.frameContent, true)
                        }.show()
                }
            }
            is Status.Failure -> root.showSnackBar(R.string.import_error, status.error.message, showLong = true)
        }
    }

    companion object {
        private const val JAVASCRIPT_INTERFACE = "HtmlPrinter"
        private const val PRINTER_SCRIPT_ASSET = "js/html_printer.js"

        /**
         * Prints the page alone, without its frames, when the script asset can't be read.
         */
        private const val FALLBACK_PRINTER_SCRIPT =
            "function (submit) { $JAVASCRIPT_INTERFACE.printHTML(document.documentElement.outerHTML, [], [], submit); }"
    }
}
