/*
 * Describes a primitive serial type: it has zero elements, and every element query throws
 * IllegalStateException naming the serial name.
 */
package app.schedule

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

class PrimitiveTypeDescriptor(override val serialName: String, override val kind: PrimitiveKind) : SerialDescriptor {
    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = noElements()
    override fun getElementIndex(name: String): Int = noElements()
    override fun isElementOptional(index: Int): Boolean = noElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = noElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = noElements()
    override fun toString(): String = "PrimitiveDescriptor($serialName)"

    /**
     * Declared as Nothing, so each element accessor can return it whatever its own return type.
     */
    private fun noElements(): Nothing = throw IllegalStateException("Primitive descriptor $serialName has no elements")
}
