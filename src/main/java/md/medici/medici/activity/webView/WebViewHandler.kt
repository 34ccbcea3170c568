/*
 * Lets a web view's loading and URL interception be plugged in.
 */
package md.medici.medici.activity.webView

import android.webkit.WebView

interface WebViewHandler {
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

    fun load(view: WebView)
}
