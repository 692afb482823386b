/*
 * Read-only delegate returning the one value it was built with, whatever owner or property.
 */
package app.schedule

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ConstantDelegate<T, V>(private val value: T) :
    ReadOnlyProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T
            = value
}
