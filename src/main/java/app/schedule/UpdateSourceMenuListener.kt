package app.schedule

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu

/**
 * The item's order is the index of its source in the update's source list.
 */
class UpdateSourceMenuListener(
    private val fragment: UpdateDialogFragment
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.startDownload(fragment.updateInfo.downloadSource[item.order])
        return true
    }
}
