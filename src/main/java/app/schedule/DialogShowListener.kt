package app.schedule

import android.app.Dialog
import android.content.DialogInterface

class DialogShowListener(
    private val dialog: ConfirmDialog,
    private val dialogFragment: UpdateDialogFragment
) :
    DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(UpdateSourceClickListener(dialogFragment))
        // For a forced update, the neutral button gets no dismiss listener here.
        if (!dialogFragment.getUpdateInfo().forceUpdate) {
            dialog.getButton(Dialog.BUTTON_NEUTRAL).setOnClickListener(UpdateDialogDismissListener(dialogFragment))
        }
    }
}
