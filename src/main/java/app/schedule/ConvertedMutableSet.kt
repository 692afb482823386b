package app.schedule

/**
 * A view of [delegate] whose elements are converted on the way out ([convertTo]) and in ([convert]);
 * changes go through to the delegate.
 */
@Suppress("UNCHECKED_CAST")
class ConvertedMutableSet<From, To>(
    private val delegate: MutableSet<From>,
    private val convertTo: (From) -> Any?,
    private val convert: (To) -> Any?
) : AbstractMutableSet<To>() {
    override val size: Int
        get() = delegate.size

    override fun add(element: To): Boolean = delegate.add(convert(element) as From)

    override fun contains(element: To): Boolean = delegate.contains(convert(element) as From)

    override fun remove(element: To): Boolean = delegate.remove(convert(element) as From)

    override fun iterator(): MutableIterator<To> = object : MutableIterator<To> {
        private val source = delegate.iterator()
        override fun hasNext(): Boolean = source.hasNext()
        override fun next(): To = convertTo(source.next()) as To
        override fun remove() = source.remove()
    }
}
