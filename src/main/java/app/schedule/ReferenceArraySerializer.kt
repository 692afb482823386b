/*
 * Serializes Array<E> through the generic collection path: writing iterates the array, reading
 * inserts each element into an ArrayList, and the finished list is copied into a typed array.
 */
package app.schedule

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlin.reflect.KClass

/**
 * An Array of objects, read element by element into a list.
 */
class ReferenceArraySerializer<E : Any>(private val kClass: KClass<E>, elementSerializer: KSerializer<E>) :
    CollectionSerializer<E, Array<E>, ArrayList<E>>(elementSerializer) {
    override val descriptor: SerialDescriptor = ArraySerialDescriptor(elementSerializer.descriptor)

    override fun Array<E>.collectionSize(): Int = size
    override fun collectionIterator(collection: Array<E>): Iterator<E> = collection.iterator()
    override fun builder(): ArrayList<E> = ArrayList()
    override fun ArrayList<E>.builderSize(): Int = size

    /**
     * newInstance builds a real array of kClass's element type, which a generic Array<E> cannot be
     * made from otherwise; it is sized to the list, so toArray fills it in place.
     */
    @Suppress("UNCHECKED_CAST")
    override fun ArrayList<E>.toResult(): Array<E> =
        toArray(java.lang.reflect.Array.newInstance(kClass.java, size) as Array<E>)

    override fun insertElement(builder: ArrayList<E>, index: Int, element: E) {
        builder.add(index, element)
    }
}
