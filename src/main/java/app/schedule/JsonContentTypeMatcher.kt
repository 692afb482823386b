package app.schedule

import app.schedule.ContentType
import app.schedule.ContentTypeMatcher
import io.ktor.http.withoutParameters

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
