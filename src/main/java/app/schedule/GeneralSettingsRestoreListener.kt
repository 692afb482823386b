package app.schedule

import android.content.DialogInterface

import tool.xfy9326.schedule.R

class GeneralSettingsRestoreListener(val owner: RestoreSettingsAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.apply {
            // With no lifecycle owner the restore is skipped, yet the refresh and success snackbar
            // still run.
            findLifecycleOwner()?.let {
                h8.F(it).G1(block = RestoreSettingsCoroutine(null))
            }
            (i() as SettingsActivity?)?.refreshSettings()
            findRootLayout()?.showSnackBar(R.string.restore_settings_success)
        }
    }
}
