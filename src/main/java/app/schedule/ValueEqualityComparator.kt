package app.schedule

open class ValueEqualityComparator<E> : DiffHelper.ItemDiff<E>() {
    override fun areItemsEqual(oldItem: E, newItem: E): Boolean {
        return oldItem == newItem
    }

    override fun areSameInstance(oldItem: E, newItem: E): Boolean {
        return oldItem === newItem
    }
}
