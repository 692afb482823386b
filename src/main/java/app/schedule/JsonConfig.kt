/*
 * Sets Json builder options: strict parsing, unknown keys rejected, special floating point values
 * allowed.
 */
package app.schedule

import kotlinx.serialization.json.JsonBuilder

object JsonConfig : (JsonBuilder) -> Unit {
    /**
     * Both configs are this same object.
     */
    val DEFAULT_CONFIG = JsonConfig
    val STRICT_CONFIG = JsonConfig

    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = false
        builder.ignoreUnknownKeys = false
        builder.allowSpecialFloatingPointValues = true
        builder.useArrayPolymorphism = false
    }
}
