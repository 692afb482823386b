/*
 * Defines a response pipeline with five ordered phases: Receive, Parse, Transform, State and
 * After. It stays off unless enabled is passed as true.
 */
package app.schedule

import io.ktor.client.call.HttpClientCall
import io.ktor.client.statement.HttpResponseContainer

class ResponsePipeline(val enabled: Boolean = false) :
    RequestPipeline<HttpResponseContainer, HttpClientCall>(RECEIVE, PARSE, TRANSFORM, STATE, AFTER) {
    override fun isEnabled(): Boolean {
        return enabled
    }

    companion object {
        val RECEIVE = Phase("Receive")
        val PARSE = Phase("Parse")
        val TRANSFORM = Phase("Transform")
        val STATE = Phase("State")
        val AFTER = Phase("After")
    }
}
