/*
 * Runs an online course import: the view model supplies import options, a captcha image and
 * possibly captcha text, and the activity turns them into a spinner, an image and a filled field.
 * Tapping import packs the user id, password, captcha and selected option into LoginParams for
 * importCourses. The outcome comes back on importStatus and is shown as a long snackbar.
 */
package tool.xfy9326.schedule.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.schedule.ActivityNetworkCourseProviderBinding
import app.schedule.OnlineImportAttentionDialog
import app.schedule.SpinnerSelectionListener
import app.schedule.Status
import app.schedule.ViewBindingActivity
import app.schedule.observeEvent
import app.schedule.showSnackBar
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.NetworkCourseProviderViewModel

/**
 * Logs in to the school's system with user name, password and captcha, and stores the chosen
 * term's courses as a new schedule.
 */
class NetworkCourseProviderActivity : ViewBindingActivity<ActivityNetworkCourseProviderBinding>() {
    private val viewModel by viewModels<NetworkCourseProviderViewModel>()

    override fun createViewBinding() = ActivityNetworkCourseProviderBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ActivityNetworkCourseProviderBinding) {
        setSupportActionBar(viewBinding.toolBarNetworkCourseProvider)
        viewBinding.spinnerImportOption.onItemSelectedListener = SpinnerSelectionListener(viewModel)
        OnlineImportAttentionDialog.showIfUnread(this, lifecycleScope)
        // The spinner adapter is rebuilt from each new options list, and the import button is
        // switched on here, once the spinner has items to select.
        viewModel.importOptions.observe(this) {
            viewBinding.spinnerImportOption.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, it)
            viewBinding.buttonImport.isEnabled = true
        }
        viewModel.captchaImage.observeEvent(this) { viewBinding.imageViewCaptcha.setImageBitmap(it) }
        viewModel.captcha.observe(this) { viewBinding.editTextCaptcha.setText(it) }
        viewModel.importStatus.liveData.observe(this) {
            // Only Success and Failure produce a snackbar; any other status passes without a
            // message.
            when (it) {
                is Status.Success -> viewBinding.getRoot().showSnackBar(R.string.network_import_success, it.content, showLong = true)
                is Status.Failure -> viewBinding.getRoot().showSnackBar(R.string.import_error, it.error.message, showLong = true)
            }
        }
        // selectedItem is cast to String, which matches the string list the spinner adapter is
        // built from.
        viewBinding.buttonImport.setOnClickListener {
            viewModel.importCourses(
                NetworkCourseProviderViewModel.LoginParams(
                    viewBinding.editTextUserId.text.toString(),
                    viewBinding.editTextPassword.text.toString(),
                    viewBinding.editTextCaptcha.text.toString(),
                    viewBinding.spinnerImportOption.selectedItem as String
                )
            )
        }
    }
}
