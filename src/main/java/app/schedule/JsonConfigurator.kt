package app.schedule

/**
 * Sets the project's JsonConverter as the JSON feature's serializer.
 */
object JsonConfigurator : (JsonFeature.Config) -> Unit {
    override fun invoke(config: JsonFeature.Config) {
        config.serializer = JsonConverter()
    }
}
