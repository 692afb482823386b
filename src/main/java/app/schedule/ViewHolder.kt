/*
 * A RecyclerView holder that keeps the view binding whose root is its item view, and a factory
 * interface that adapters call to build such a holder for a view type.
 */
package app.schedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ViewHolder<V : ViewBinding>(val viewBinding: V) : RecyclerView.ViewHolder(viewBinding.root) {
    val viewContext: Context
        get() = itemView.context
}

interface HolderFactory<V : ViewBinding> {
    fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder<V>
}
