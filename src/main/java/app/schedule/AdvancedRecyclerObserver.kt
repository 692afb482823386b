/*
 * Keeps an AdvancedRecyclerView's title in step with its adapter once registered there: a full
 * change, an inserted range or a removed range each calls updateTitle, ignoring positions and
 * counts.
 */
package app.schedule

import androidx.recyclerview.widget.RecyclerView
import tool.xfy9326.schedule.ui.view.AdvancedRecyclerView

/* Recyclerview 扩展 Observer */
class AdvancedRecyclerObserver(
    private val recyclerView: AdvancedRecyclerView
) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        recyclerView.updateTitle()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.updateTitle()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        recyclerView.updateTitle()
    }
}
