/*
 * Property delegate that produces a PreferenceData.Key named exactly after the delegated property.
 */
package app.schedule

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal object PropertyNameDelegate : ReadOnlyProperty<Any, PreferenceData.Key<Any?>> {
    /**
     * A new Key is built on every read; nothing is cached.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): PreferenceData.Key<Any?> =
        PreferenceData.Key(property.name)
}
