/*
 * Serializable bundle of the URL, optional token and type a web view needs.
 */
package md.medici.medici.activity.webView

import java.io.Serializable

data class WebViewData(
    val url: String,
    val token: String? = null,
    val type: WebViewDataType = WebViewDataType.DEFAULT
) : Serializable
