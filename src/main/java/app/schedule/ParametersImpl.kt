/*
 * Ktor Parameters backed by a name-to-values map, where the true passed on makes name lookups
 * ignore case.
 */
package app.schedule

import io.ktor.http.Parameters
import io.ktor.http.UrlEncodingOption
import io.ktor.util.InternalAPI
import io.ktor.util.StringValuesImpl

/**
 * Passes true to StringValuesImpl along with the name-to-values map.
 */
@OptIn(InternalAPI::class)
class ParametersImpl(values: Map<String, List<String>>) : StringValuesImpl(true, values), Parameters {
    override val urlEncodingOption: UrlEncodingOption get() = UrlEncodingOption.DEFAULT
    /**
     * Prints the entries set, so one name "a" with value "1" gives "Parameters [a=[1]]".
     */
    override fun toString(): String = "Parameters ${entries()}"
}
