/*
 * Callback reporting whether a web view flow ended successfully.
 */
package md.medici.medici.activity.webView

interface WebViewListener {
    fun finish(success: Boolean)
}
