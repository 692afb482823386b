/*
 * Handles a click on the update source button by the number of download sources: more than one
 * shows a popup menu to choose from, exactly one starts downloading it directly, and none shows a
 * short toast. Menu choices go to UpdateSourceMenuListener with the same fragment.
 */
package app.schedule

import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import tool.xfy9326.schedule.R

class UpdateSourceClickListener(
    private val fragment: UpdateDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.updateInfo.downloadSource.size > 1) {
            PopupMenu(fragment.requireContext(), view).apply {
                // Item ids are all Menu.NONE, so each item's order value, its index in
                // downloadSource, is the only position it records.
                fragment.updateInfo.downloadSource.forEachIndexed { index, downloadSource ->
                    menu.add(Menu.NONE, Menu.NONE, index, downloadSource.name)
                }
                // Places the popup at the bottom end of the clicked view.
                gravity = Gravity.END or Gravity.BOTTOM
                setOnMenuItemClickListener(UpdateSourceMenuListener(fragment))
                show()
            }
        } else if (fragment.updateInfo.downloadSource.isNotEmpty()) {
            fragment.startDownload(fragment.updateInfo.downloadSource[0])
        } else {
            Toast.makeText(fragment.requireContext(),
                fragment.getString(R.string.no_update_source), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
