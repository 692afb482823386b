/*
 * WebView client whose SSL error callback only defers to the default WebViewClient handling, which
 * cancels the load.
 */
package app.schedule

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslIgnoringWebViewClient : WebViewClient() {
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }
}
