/*
 * Checks the project's HTTP helpers without a network: header map lookup, header parameter
 * quoting, form URL encoding, protocol lookup by name, and the phase order of HttpSendPipeline.
 * The pipeline test registers its interceptors in reverse phase order, so the recorded order can
 * only come from the phases themselves.
 */
package tool.xfy9326.schedule

import app.schedule.FormUrlEncodedContent
import app.schedule.HeaderValueWithParameters
import app.schedule.HttpSendPipeline
import app.schedule.StringKeyMap
import app.schedule.URLProtocol
import app.schedule.UrlEncodeFunction
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeaderValueParam
import io.ktor.http.parametersOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class HttpPiecesTest {
    @Test
    fun headersAndUrls() {
        val map = StringKeyMap<String>().apply { put("Content-Type", "text/plain") }
        // The lookup ignores the letter case of the key.
        assertEquals("text/plain", map["content-TYPE"])

        val header = object : HeaderValueWithParameters("text/plain", listOf(HeaderValueParam("a", "x y\"z"))) {}
        // A value with a space and a quote is wrapped in quotes, and its inner quote is escaped
        // with a backslash.
        assertEquals("text/plain; a=\"x y\\\"z\"", header.toString())

        // The form body and the project's own byte encoder agree on the quoted value.
        val body = String(FormUrlEncodedContent(parametersOf("a" to listOf("1", "2"), "b" to listOf("\"x y\""))).bytes())
        // UrlEncodeFunction is applied to each byte of the value and appends its output to the
        // builder.
        val own = buildString { "\"x y\"".toByteArray().forEach(UrlEncodeFunction(this, "", Charsets.UTF_8, true, true)) }
        // A repeated key is written once per value, in list order.
        assertEquals("a=1&a=2&b=%22x+y%22", body)
        assertEquals("a=1&a=2&b=$own", body)

        // The name lookup ignores case and gives port 443 for https.
        assertEquals(URLProtocol("https", 443), URLProtocol.fromName("HTTPS"))
    }

    @Test
    fun pipelineRunsPhasesInOrder() {
        val pipeline = HttpSendPipeline()
        val seen = mutableListOf<String>()
        listOf(HttpSendPipeline.RECEIVE, HttpSendPipeline.ENGINE, HttpSendPipeline.MONITORING, HttpSendPipeline.STATE, HttpSendPipeline.BEFORE).forEach { phase -> pipeline.intercept(phase) { seen += phase.name } }
        // Each interceptor appends its phase's name when that phase runs.
        runBlocking { pipeline.execute(HttpRequestBuilder(), "subject") }
        assertEquals(listOf("Before", "State", "Monitoring", "Engine", "Receive"), seen)
    }
}
