package app.schedule

/**
 * Implementations turn request input into a body, and a body plus MIME type into response content.
 */
internal interface RequestHandler {
    fun handle(type: BodyType, headers: RandomReader): Any

    fun createResult(body: Any, contentType: MimeType): ResponseContent
}
