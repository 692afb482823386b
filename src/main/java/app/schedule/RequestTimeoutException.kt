/*
 * Cancellation exception for an expired request, whose message gives the request URL and its
 * HttpTimeout request timeout in milliseconds, or "unknown" when none is set.
 */
package app.schedule

import java.util.concurrent.CancellationException
import io.ktor.client.features.HttpTimeout
import io.ktor.client.request.HttpRequestBuilder

public class RequestTimeoutException(
    request: HttpRequestBuilder
) : CancellationException("Request timeout has been expired [url=${request.url.buildString()}, request_timeout=${request.getCapabilityOrNull(HttpTimeout)?.requestTimeoutMillis ?: "unknown"} ms]")
