package app.schedule

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.SettingsActivity

class GeneralSettingsRestoreListener(val owner: RestoreSettingsAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.apply {
            // With no lifecycle owner the restore is skipped, yet the refresh and success snackbar
            // still run.
            findLifecycleOwner()?.let {
                it.lifecycleScope.launch(block = RestoreSettingsCoroutine())
            }
            (activity as SettingsActivity?)?.refreshSettings()
            findRootLayout()?.showSnackBar(R.string.restore_settings_success)
        }
    }
}
