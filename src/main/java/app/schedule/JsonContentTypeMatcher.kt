package app.schedule

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

class JsonContentTypeMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean {
        if (ContentType.Application.Json.match(contentType)) return true
        // Parameters such as charset are dropped, so suffix types like application/problem+json
        // still match.
        val value = contentType.withoutParameters().toString()
        return value.startsWith("application/")
                && value.endsWith("+json")
    }
}
