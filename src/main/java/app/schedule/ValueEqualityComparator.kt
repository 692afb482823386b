/*
 * Compares list items for DiffUtil. Contents match on equals, but items match only when they are
 * the same instance.
 */
package app.schedule

import androidx.recyclerview.widget.DiffUtil

open class ValueEqualityComparator<E> : DiffUtil.ItemCallback<E>() {
    override fun areContentsTheSame(oldItem: E & Any, newItem: E & Any): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: E & Any, newItem: E & Any): Boolean {
        return oldItem === newItem
    }
}
