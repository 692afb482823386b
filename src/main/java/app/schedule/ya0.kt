package app.schedule

import io.ktor.client.request.HttpRequestBuilder

/**
 * Five named phases go to RequestPipeline in this order: Before, State, Monitoring, Engine, Receive.
 */
class ya0(val g: Boolean = false) :
    RequestPipeline<Any, HttpRequestBuilder>(h, i, j, k, l) {
    /**
     * Reports the constructor flag, which is false by default.
     */
    override fun isEnabled(): Boolean = g

    companion object {
        @JvmField
        val h: Phase = Phase("Before")

        @JvmField
        val i: Phase = Phase("State")

        @JvmField
        val j: Phase = Phase("Monitoring")

        @JvmField
        val k: Phase = Phase("Engine")

        @JvmField
        val l: Phase = Phase("Receive")
    }
}
