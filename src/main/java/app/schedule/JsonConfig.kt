package app.schedule

object JsonConfig : (JsonSettingsBuilder) -> Unit {
    /**
     * Both names point at this same object, so both apply identical settings.
     */
    val DEFAULT_CONFIG = JsonConfig
    val STRICT_CONFIG = JsonConfig

    override fun invoke(builder: JsonSettingsBuilder) {
        builder.isLenient = false
        builder.ignoreUnknownKeys = false
        builder.allowSpecialFloatingPointValues = true
        builder.useArrayPolymorphism = false
    }
}
