package app.schedule

/**
 * Implemented by anything that hands out a Config through config.
 */
interface ConfigProvider2 {
    val config: Config
}
