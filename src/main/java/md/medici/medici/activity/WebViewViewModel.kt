/*
 * Maps WebViewData to the handler that drives the WebView, choosing the handler class by the
 * data's type.
 */
package md.medici.medici.activity

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import md.medici.medici.activity.webView.WebViewData
import md.medici.medici.activity.webView.WebViewDataType
import md.medici.medici.activity.webView.WebViewHandler
import md.medici.medici.activity.webView.WebViewListener
import md.medici.medici.activity.webView.handler.DefaultWebViewHandler

class WebViewViewModel @Inject constructor() : ViewModel() {

    fun getHandler(data: WebViewData, listener: WebViewListener) : WebViewHandler {
        // With no else branch this when must stay exhaustive, so a new WebViewDataType value needs
        // its own branch here.
        return when (data.type) {
            WebViewDataType.DEFAULT -> DefaultWebViewHandler(data, listener)
        }
    }
}
