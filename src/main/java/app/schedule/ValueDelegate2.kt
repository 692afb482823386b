/*
 * A property delegate holding one mutable untyped value; reads return it, writes replace it, and
 * the owner and property arguments are ignored.
 */
package app.schedule

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValueDelegate2(
    private var value: Any?
) : ReadWriteProperty<Any, Any?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
