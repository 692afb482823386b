package app.schedule

import io.ktor.client.request.HttpRequestBuilder

/**
 * Five named phases go to RequestPipeline in this order: Before, State, Monitoring, Engine, Receive.
 */
class HttpSendPipeline(val enabled: Boolean = false) :
    RequestPipeline<Any, HttpRequestBuilder>(BEFORE, STATE, MONITORING, ENGINE, RECEIVE) {
    /**
     * Reports the constructor flag, which is false by default.
     */
    override fun isEnabled(): Boolean = enabled

    companion object {
        @JvmField
        val BEFORE: Phase = Phase("Before")

        @JvmField
        val STATE: Phase = Phase("State")

        @JvmField
        val MONITORING: Phase = Phase("Monitoring")

        @JvmField
        val ENGINE: Phase = Phase("Engine")

        @JvmField
        val RECEIVE: Phase = Phase("Receive")
    }
}
