/*
 * Copies each checkbox toggle of a multi-choice dialog into selectedArr at the clicked index.
 */
package app.schedule

import android.content.DialogInterface

class SelectedItemsClickListener(private val dialog: MultiChoiceDialog) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int, isChecked: Boolean) {
        dialog.selectedArr[which] = isChecked
    }
}
