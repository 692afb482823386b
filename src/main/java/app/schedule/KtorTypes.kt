package app.schedule

typealias ContentType = io.ktor.http.ContentType
typealias AttributeKey<T> = io.ktor.util.AttributeKey<T>
typealias StoreKey<T> = io.ktor.util.AttributeKey<T>
typealias Resource = io.ktor.client.engine.HttpClientEngine
typealias ResourceConfig = io.ktor.client.engine.cio.CIOEngineConfig
typealias ResourceBuilderFactory<T> = io.ktor.client.engine.HttpClientEngineFactory<T>
