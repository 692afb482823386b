package app.schedule

/**
 * A school system that serves a user's timetable page over the network. A LOGIN_IMPORT system
 * needs a login first; loadCaptcha gives null when it asks no captcha.
 */
abstract class NetworkCourseProvider(val importType: ImportType) {
    abstract suspend fun loadImportOptions(): List<String>

    abstract suspend fun loadCaptcha(): CaptchaResult?

    abstract suspend fun login(userId: String, password: String, captcha: String)

    abstract suspend fun loadCoursesHtml(importOption: String): String
}
