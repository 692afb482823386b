/*
 * Error whose message embeds the response and its already-read body text.
 */
package app.schedule

import io.ktor.client.statement.HttpResponse

open class ResponseException(
    response: HttpResponse,
    cachedResponseText: String
) : IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")
