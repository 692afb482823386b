/*
 * Declares an attribute key named call-context whose stored value may be of any type.
 */
package app.schedule

import io.ktor.util.AttributeKey

val CALL_CONTEXT = AttributeKey<Any>("call-context")
