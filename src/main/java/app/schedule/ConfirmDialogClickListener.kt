package app.schedule

import android.content.DialogInterface

class ConfirmDialogClickListener(
    private val tag: String,
    private val fragment: HostFragment
) : DialogInterface.OnClickListener {
    /**
     * Ignores which button was pressed and always shows the confirm dialog under tag.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ConfirmDialog.show(fragment.parentFragmentManager, tag, true)
    }
}
