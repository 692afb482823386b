package app.schedule

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslIgnoringWebViewClient : WebViewClient() {
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Loads the page despite the certificate error, as school systems often serve
        // self-signed certificates.
        handler?.proceed()
    }
}
