package app.schedule

import android.view.View
import android.widget.AdapterView
import kotlinx.coroutines.Dispatchers

class SpinnerSelectionListener(private val viewModel: NetworkCourseProviderViewModel) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Android also calls this for the spinner's initial selection, so a captcha load starts
        // when the spinner is first shown.
        viewModel.launch(viewModel.scope, Dispatchers.IO, RefreshCaptchaCoroutine(viewModel, position, null), RefreshCaptchaContinuation(viewModel, null))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
