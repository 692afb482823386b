/*
 * Property delegate that holds one value and reads or replaces it the same way for any owner or
 * property.
 */
package app.schedule

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValueDelegate(var value: Any?): ReadWriteProperty<Any, Any?> {
	override fun getValue(thisRef: Any, property: KProperty<*>) = value

	override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
		this.value = value
	}
}
