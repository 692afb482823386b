// ktor keeps the CIO engine's constructor internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.schedule

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.cio.CIOEngine
import io.ktor.client.engine.cio.CIOEngineConfig

public object CIOEngineFactory : HttpClientEngineFactory<CIOEngineConfig> {
    override fun create(block: CIOEngineConfig.() -> Unit): HttpClientEngine {
        // Each create call makes a fresh config, applies block to it, then builds the CIO engine on it.
        return CIOEngine(CIOEngineConfig().apply(block))
    }
}
