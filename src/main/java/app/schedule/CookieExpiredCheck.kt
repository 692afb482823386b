/*
 * Matches a cookie only when it has an expiry time strictly earlier than the given millisecond
 * timestamp; cookies without expiry never match.
 */
package app.schedule

import io.ktor.http.Cookie
import kotlin.jvm.internal.Lambda

class CookieExpiredCheck(private val timeMillis: Long) : Lambda<Boolean>(1), (Cookie) -> Boolean {
    override fun invoke(cookie: Cookie): Boolean {
        return cookie.expires != null && cookie.expires!!.timestamp < timeMillis
    }
}
