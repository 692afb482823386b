package app.schedule

import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.AppErrorActivity

class ShowCrashDetailAction(private val activity: AppErrorActivity, private val binding: AppErrorBinding) : (String?) -> Unit {
    override fun invoke(logName: String?) {
        // A null log name shows a snackbar saying no crash detail was found, instead of the
        // dialog.
        if (logName == null) {
            binding.layoutAppError.showSnackBar(R.string.crash_detail_not_found)
        } else {
            CrashViewDialog.show(activity.supportFragmentManager, logName, true)
        }
    }
}
