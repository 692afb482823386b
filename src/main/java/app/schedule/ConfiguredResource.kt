package app.schedule

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.cio.CIOEngineConfig

/**
 * The CIO engine built from a ready config (ktor keeps that engine's constructor internal).
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun ConfiguredResource(config: CIOEngineConfig): HttpClientEngine = io.ktor.client.engine.cio.CIOEngine(config)
