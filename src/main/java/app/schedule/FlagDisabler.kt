/*
 * Configures an HTTP client so that non-success responses do not throw.
 */
package app.schedule

import io.ktor.client.HttpClientConfig

object FlagDisabler : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) {
        config.expectSuccess = false
    }
}
