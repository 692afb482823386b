/*
 * Handles a dialog click by launching a settings restore in the fragment's lifecycle owner's
 * scope, then refreshing the SettingsActivity and showing a success snackbar; the clicked button
 * index is ignored.
 */
package app.schedule

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.SettingsActivity

class GeneralSettingsRestoreListener(val owner: RestoreSettingsAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.apply {
            // The refresh and success snackbar follow the restore; with no lifecycle owner none runs.
            findLifecycleOwner()?.let {
                it.lifecycleScope.launch {
                    // If this call throws, the refresh and the snackbar below are skipped.
                    RestoreSettingsCoroutine()(this)
                    (activity as SettingsActivity?)?.refreshSettings()
                    findRootLayout()?.showSnackBar(R.string.restore_settings_success)
                }
            }
        }
    }
}
