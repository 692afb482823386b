/*
 * Once the update dialog is shown, replaces its button handlers. The positive button gets an
 * UpdateSourceClickListener. The neutral button gets a dismiss handler, but only when the update
 * is not forced.
 */
package app.schedule

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DialogShowListener(
    private val dialog: AlertDialog,
    private val dialogFragment: UpdateDialogFragment
) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(UpdateSourceClickListener(dialogFragment))
        if (!dialogFragment.updateInfo.forceUpdate) {
            dialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(UpdateDialogDismissListener(dialogFragment))
        }
    }
}
