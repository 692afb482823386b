/*
 * A dialog button listener that ignores which button was pressed and shows ConfirmDialog in the
 * fragment's parent fragment manager under the stored tag, passing true.
 */
package app.schedule

import android.content.DialogInterface
import androidx.fragment.app.Fragment

class ConfirmDialogClickListener(
    private val tag: String,
    private val fragment: Fragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ConfirmDialog.show(fragment.parentFragmentManager, tag, true)
    }
}
