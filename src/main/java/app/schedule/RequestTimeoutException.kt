package app.schedule

import java.util.concurrent.CancellationException
import app.schedule.t90
import app.schedule.ta0

/**
 * When the timeout lookup yields null, the message shows "unknown" instead.
 */
public class RequestTimeoutException(
    request: ta0
) : CancellationException("Request timeout has been expired [url=${request.a.b()}, request_timeout=${request.a(t90.e)?.c() ?: "unknown"} ms]")
