/*
 * Names a URL scheme with its default port. Five known schemes are kept in a map keyed by name.
 */
package app.schedule

import io.ktor.http.DEFAULT_PORT
import io.ktor.util.InternalAPI
import io.ktor.util.toLowerCasePreservingASCIIRules

data class URLProtocol(val name: String, val defaultPort: Int) {
    init {
        // Names must be lower case, so lookups by a lowered name match. Passing "HTTP" here throws
        // IllegalArgumentException.
        require(name.all { Character.toLowerCase(it) == it }) { "All characters should be lower case" }
    }

    companion object ProtocolCompanion {
        val HTTP = URLProtocol("http", 80)
        val HTTPS = URLProtocol("https", 443)
        val WS = URLProtocol("ws", 80)
        val WSS = URLProtocol("wss", 443)
        val SOCKS = URLProtocol("socks", 1080)
        val protocolsByName =
            listOf(HTTP, HTTPS, WS, WSS, SOCKS).associateBy { it.name }

        @OptIn(InternalAPI::class)
        fun fromName(name: String): URLProtocol {
            // A name is lowered first, so "HTTPS" returns the shared entry with port 443. An
            // unknown name becomes a new protocol with DEFAULT_PORT.
            return protocolsByName[name.toLowerCasePreservingASCIIRules()] ?: URLProtocol(name.toLowerCasePreservingASCIIRules(), DEFAULT_PORT)
        }
    }
}
