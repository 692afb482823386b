package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView ListAdapter base for view-binding holders. It falls back to
 * ValueEqualityComparator when no diff callback is given and leaves holder creation to the
 * HolderFactory createViewHolder, using an inflater from the parent's context.
 */
abstract class SimpleListAdapter<V : ViewBinding, E : Any>(
    diffCallback: DiffUtil.ItemCallback<E>? = null
) : ListAdapter<E, ViewHolder<V>>(diffCallback ?: ValueEqualityComparator<E>()), HolderFactory<V> {
    abstract fun bindItem(holder: ViewHolder<V>, position: Int, item: E)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<V> =
        createViewHolder(LayoutInflater.from(parent.context), parent, viewType)

    /**
     * Looks up the item at this position in the current list and hands holder, position and item
     * to the subclass's bindItem.
     */
    override fun onBindViewHolder(holder: ViewHolder<V>, position: Int) {
        bindItem(holder, position, getItem(position))
    }
}
