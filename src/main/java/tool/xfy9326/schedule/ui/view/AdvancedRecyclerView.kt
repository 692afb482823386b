/*
 * Swapping adapters moves one AdvancedRecyclerObserver from the old adapter to the new one, and
 * the title is refreshed right after each swap.
 */
package tool.xfy9326.schedule.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.schedule.AdvancedRecyclerObserver

/**
 * A RecyclerView that keeps a title view showing its item count, or an empty text when it has none.
 */
class AdvancedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private val observer = AdvancedRecyclerObserver(this)
    var titleView: TextView? = null

    @StringRes
    var titleRes = 0

    @StringRes
    var emptyRes = 0

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistered from the old adapter first, so the observer stops reporting changes of an
        // adapter no longer shown.
        this.adapter?.unregisterAdapterDataObserver(observer)
        adapter?.registerAdapterDataObserver(observer)
        super.setAdapter(adapter)
        updateTitle()
    }

    fun updateTitle() {
        val count = adapter?.itemCount ?: 0
        // With 3 items the title is getString(titleRes, 3); with no items or no adapter it is the
        // empty text.
        titleView?.text = if (count == 0) context.getString(emptyRes) else context.getString(titleRes, count)
    }
}
