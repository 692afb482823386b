/*
 * Configures an HTTP client by installing the JSON feature and the timeout feature, each set up by
 * its own configurator object.
 */
package app.schedule

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.HttpTimeout

object ApplyBuilderConfig : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(JsonFeature, JsonConfigurator)
        config.install(HttpTimeout, TimeoutConfigurator)
    }

}
