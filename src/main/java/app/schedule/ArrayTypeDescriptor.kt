/*
 * Describes a list-like type named after its element with "Array" appended, e.g. "Int" becomes
 * "IntArray".
 */
package app.schedule

import kotlinx.serialization.descriptors.SerialDescriptor

public class ArrayTypeDescriptor(primitive: SerialDescriptor) : ListLikeDescriptor(primitive) {
    override val serialName: String = primitive.serialName + "Array"
}
