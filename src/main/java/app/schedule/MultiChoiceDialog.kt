package app.schedule

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A list dialog with a check box per item; onConfirm gets the positions checked when OK is pressed.
 */
class MultiChoiceDialog(
    private val context: Context,
    @StringRes private val title: Int,
    private val items: Array<String>,
    private val onConfirm: (List<Int>) -> Unit
) {
    val selectedArr = BooleanArray(items.size)

    fun show() {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMultiChoiceItems(items, selectedArr, SelectedItemsClickListener(this))
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm(selectedArr.indices.filter { selectedArr[it] }) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
