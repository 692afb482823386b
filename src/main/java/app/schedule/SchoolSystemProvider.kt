package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.cookies.HttpCookies
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.readText
import io.ktor.http.Parameters

/**
 * The school's system: a captcha image and a login that share a session cookie, the terms, and
 * the logged-in user's timetable page of a term. Its address is the system property
 * "schedule.school.url".
 */
class SchoolSystemProvider : NetworkCourseProvider(ImportType.LOGIN_IMPORT) {
    private val baseUrl = System.getProperty("schedule.school.url", "https://school.example/jw")
    private val client = HttpClient(CIO) { install(HttpCookies) }

    override suspend fun loadImportOptions(): List<String> = client.get<String>("$baseUrl/terms").lines()

    override suspend fun loadCaptcha(): CaptchaResult = ImageCaptchaResult(client.get("$baseUrl/captcha"))

    /**
     * A refused login throws the system's answer as the message.
     */
    override suspend fun login(userId: String, password: String, captcha: String) {
        try {
            client.submitForm<String>("$baseUrl/login", Parameters.build {
                append("user", userId)
                append("password", password)
                append("captcha", captcha)
            })
        } catch (e: ClientRequestException) {
            throw MessageException(e.response.readText())
        }
    }

    override suspend fun loadCoursesHtml(importOption: String): String =
        client.get("$baseUrl/courses") { parameter("term", importOption) }
}
