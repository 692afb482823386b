package app.schedule

import io.ktor.client.features.HttpTimeout

object TimeoutConfigurator : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(receiver: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        // Every receiver gets the same fixed 3_000 as its request timeout.
        receiver.requestTimeoutMillis = 3_000
    }
}
