package md.medici.medici.activity.webView.handler

import android.webkit.WebView
import md.medici.medici.activity.webView.WebViewData
import md.medici.medici.activity.webView.WebViewHandler
import md.medici.medici.activity.webView.WebViewListener

/**
 * Opens the page of the data, sending its token, when it has one, as a bearer Authorization
 * header; links inside the page load in the same view.
 */
class DefaultWebViewHandler(
    private val data: WebViewData,
    private val listener: WebViewListener
) : WebViewHandler {

    /**
     * Returning false lets the WebView load every link itself, so navigation stays in this view.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false

    override fun load(view: WebView) {
        val token = data.token
        // A null or empty token loads the page with no Authorization header.
        if (token.isNullOrEmpty()) {
            view.loadUrl(data.url)
        } else {
            // The header goes with this request only. Pages reached through links load without it.
            view.loadUrl(data.url, mapOf("Authorization" to "Bearer $token"))
        }
    }
}
