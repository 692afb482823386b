package app.schedule

import io.ktor.utils.io.ByteWriteChannel

/**
 * Implemented by anything that hands out a Config through config.
 */
interface ConfigProvider2 {
    val config: ByteWriteChannel
}
