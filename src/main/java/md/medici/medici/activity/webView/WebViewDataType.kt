/*
 * Web view kinds; DEFAULT is the only one and the default value in WebViewData.
 */
package md.medici.medici.activity.webView

enum class WebViewDataType {
    DEFAULT
}
