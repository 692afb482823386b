package app.schedule

/**
 * Pairs a response object with the type it is expected to have.
 */
data class HttpResponseContainer(val expectedType: TypeInfo, val response: Any)
