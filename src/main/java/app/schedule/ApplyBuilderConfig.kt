package app.schedule

import io.ktor.client.HttpClientConfig
import app.schedule.ma0
import app.schedule.t90

object ApplyBuilderConfig : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        // Installs two plugins, each with its own configurator, on the given client config.
        config.install(ma0, JsonConfigurator)
        config.install(t90, TimeoutConfigurator)
    }

}
