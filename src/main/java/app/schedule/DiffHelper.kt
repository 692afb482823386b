package app.schedule

import androidx.recyclerview.widget.DiffUtil

object DiffHelper {
    /**
     * DiffUtil's item callback under the names its subclasses use.
     */
    abstract class ItemDiff<E> : DiffUtil.ItemCallback<E>() {
        abstract fun areItemsEqual(oldItem: E, newItem: E): Boolean

        abstract fun areSameInstance(oldItem: E, newItem: E): Boolean

        override fun areItemsTheSame(oldItem: E & Any, newItem: E & Any) = areSameInstance(oldItem, newItem)

        override fun areContentsTheSame(oldItem: E & Any, newItem: E & Any) = areItemsEqual(oldItem, newItem)
    }
}
