/*
 * Wraps a descriptor so that it reports itself as nullable, with "?" appended to its name, and
 * forwards element lookups, kind and count to the wrapped descriptor.
 */
package app.schedule

import kotlinx.serialization.descriptors.SerialDescriptor

class NullableSerialDescriptor(val original: SerialDescriptor): SerialDescriptor by original {
	override val serialName = original.serialName + "?"
	override fun getElementName(index: Int) = original.getElementName(index)
	override fun getElementIndex(name: String) = original.getElementIndex(name)
	override val isNullable get() = true
	override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
	override val kind get() = original.kind
	override val elementsCount get() = original.elementsCount

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// A wrapper never equals a bare descriptor, not even its own original.
		if (other !is NullableSerialDescriptor) return false

		return original == other.original
	}

	override fun hashCode() = original.hashCode() * 31

	override fun toString() = "$original?"
}
