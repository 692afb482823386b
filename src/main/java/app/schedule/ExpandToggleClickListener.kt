/*
 * Toggles an expandable group between showing only its first item and showing all of them. It
 * swaps the button icon, flips owner.expanded, sets showingCount and tells the adapter which items
 * after the first were removed or inserted. The clicked view has to be an AppCompatImageButton, or
 * the cast throws.
 */
package app.schedule

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import tool.xfy9326.schedule.R

class ExpandToggleClickListener(
    private val owner: ExpandableGroup
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (owner.expanded) {
            (view as AppCompatImageButton).setImageResource(R.drawable.ic_expand_more_30)
            owner.expanded = false
            // A group with a single item changes only its icon and flag; no adapter range is
            // notified.
            if (owner.itemCount > 1) {
                val last = owner.itemCount
                owner.showingCount = 1
                // Example: itemCount 4 calls notifyItemRangeRemoved(1, 3) and leaves showingCount at 1.
                owner.adapter.notifyItemRangeRemoved(1, last - 1)
            }
        } else {
            (view as AppCompatImageButton).setImageResource(R.drawable.ic_expand_less_30)
            owner.expanded = true
            if (owner.itemCount > 1) {
                val last = owner.itemCount
                // Example: itemCount 4 sets showingCount to 4 and calls notifyItemRangeInserted(1,
                // 3). The ranges always start at adapter position 1, so the first item stays in
                // place.
                owner.showingCount = last
                owner.adapter.notifyItemRangeInserted(1, last - 1)
            }
        }
    }
}
