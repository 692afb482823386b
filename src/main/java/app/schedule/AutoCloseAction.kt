/*
 * Closes the wrapped HTTP client engine when invoked, whatever throwable arrives.
 */
package app.schedule

import io.ktor.client.engine.HttpClientEngine

private class AutoCloseAction(private val resource: HttpClientEngine) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        resource.close()
    }
}
