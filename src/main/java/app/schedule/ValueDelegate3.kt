/*
 * Read-write property delegate that keeps a single value, starting from the constructor's value.
 */
package app.schedule

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ValueDelegate3(private val initialValue: Any?) : ReadWriteProperty<Any, Any?> {
    /**
     * There is one value per delegate instance, and thisRef and property are ignored, so
     * properties sharing an instance share the value.
     */
    private var value: Any? = this.initialValue

    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        return this.value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
