/*
 * Describes a Kotlin array for serialization as a list-like descriptor named kotlin.Array.
 */
package app.schedule

import kotlinx.serialization.descriptors.SerialDescriptor

class ArraySerialDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.Array"
}
