/*
 * On each spinner selection, reads the captcha width in pixels from resources and passes
 * RefreshCaptchaCoroutine and RefreshCaptchaContinuation, both built with the view model, to the
 * view model's launch on the IO dispatcher in viewModelScope.
 */
package app.schedule

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.NetworkCourseProviderViewModel

class SpinnerSelectionListener(private val viewModel: NetworkCourseProviderViewModel) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val width = parent!!.resources.getDimensionPixelSize(R.dimen.captcha_width)
        viewModel.launch(viewModel.viewModelScope, Dispatchers.IO, RefreshCaptchaCoroutine(viewModel, width), RefreshCaptchaContinuation(viewModel, null))
    }

    /**
     * Clearing the selection starts nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
