package app.schedule

/**
 * Any provider is also a TaskScope, so it can run tasks too.
 */
interface ConfigProvider : TaskScope {
    fun getConfig(): ProviderConfig
}
