package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 * A null diff callback falls back to ValueEqualityComparator for item comparison.
 */
abstract class SimpleListAdapter<E : Any, V : ViewBinding, VH : ViewHolder<V>>(
    diffCallback: DiffUtil.ItemCallback<E>?
) : ListAdapter<E, VH>(diffCallback ?: ValueEqualityComparator<E>()), HolderFactory<V, VH> {
    abstract fun bindItem(holder: VH, position: Int, item: E)

    /**
     * Holder creation goes through the HolderFactory, using an inflater from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createViewHolder(LayoutInflater.from(parent.context), parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, getItem(position))
    }
}
