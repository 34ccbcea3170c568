/*
 * Shows a page in a WebView from a serializable WebViewData passed in the launching intent, and
 * closes at once when no URL is given. The view model supplies a handler that performs the first
 * load and decides which navigations are overridden. This activity acts as the handler's listener
 * and turns finish(success) into a result code. Page progress toggles a progress bar, and file
 * inputs open a chooser whose result is returned to the page.
 */
package md.medici.medici.activity

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import io.reactivex.rxkotlin.addTo
import com.evnovia.rxactivityresult.RxActivityResult
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.activity.webView.WebViewData
import md.medici.medici.activity.webView.WebViewListener
import md.medici.medici.databinding.ActivityWebViewBinding
import md.medici.medici.utils.extensions.hideKeyboard

class WebViewActivity : MediciActivity<ActivityWebViewBinding, WebViewViewModel>(WebViewViewModel::class.java, ActivityWebViewBinding::inflate), WebViewListener {

    companion object {
        fun newIntent(context: Context, url: String, token: String? = null): Intent {
            return newIntent(context, WebViewData(url, token))
        }

        fun newIntent(context: Context, data: WebViewData): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                // The key must match the one read back in data.
                putExtra("WebViewData", data)
            }
        }
    }

    private val data: WebViewData? by lazy {
        return@lazy if (intent.hasExtra("WebViewData") && intent?.getSerializableExtra("WebViewData") != null) {
            intent?.getSerializableExtra("WebViewData") as WebViewData
        } else null
    }

    override fun initView() {
        // True when data or its url is null, or the url is empty; returning here keeps data!!
        // below non-null.
        if (data?.url.isNullOrEmpty()) {
            finish()
            return
        }

        val toolbar = binding.toolbar

        configureToolbar(toolbar)

        val handler = viewModel.getHandler(data!!, this)

        binding.webView.apply {
            settings.domStorageEnabled = true
            settings.javaScriptEnabled = true
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Hidden above 85 and shown below 50; between those values the visibility is
                    // left as it was, so 70 after 90 stays hidden.
                    if (newProgress > 85) {
                        binding.progressBar.visibility = View.INVISIBLE
                    } else if (newProgress < 50) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    super.onProgressChanged(view, newProgress)
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Returning true means the callback will be answered; a chooser left without a
                    // result answers null.
                    showFileChooser(fileChooserParams, filePathCallback)
                    return true
                }
            }
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) = handler.shouldOverrideUrlLoading(view, request.url.toString())
                // The String overload is the deprecated form used by older Android versions; both
                // overloads route to the same handler.
                override fun shouldOverrideUrlLoading(view: WebView, url: String) = handler.shouldOverrideUrlLoading(view, url)
            }
        }
        // Called after both clients are set, so the first load already passes through them.
        handler.load(binding.webView)
    }

    override fun finish(success: Boolean) {
        // RESULT_FIRST_USER marks failure separately from RESULT_CANCELED, which is the result a
        // back press yields.
        if (success) setResult(RESULT_OK) else setResult(RESULT_FIRST_USER)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            // Any exception from setup finishes the activity; the toast appears only when the
            // message contains lowercase webview, matched case-sensitively.
            if (e.message?.contains("webview") == true) {
                Toast.makeText(this, getString(R.string.web_view_error), Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        hideKeyboard()
    }

    override fun getAssets(): AssetManager {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.assets
        } else {
            super.getAssets()
        }
    }

    //region Utils
    //region File chooser
    private fun showFileChooser(params: WebChromeClient.FileChooserParams, callback: ValueCallback<Array<Uri>>) {
        // An OK result is parsed into URIs; any other result answers null, which tells the page
        // that no file was chosen.
        RxActivityResult(this)
            .start(params.createIntent())
            .subscribe { result ->
                callback.onReceiveValue(if (result.isOk()) WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data) else null)
            }.addTo(disposables)
    }
    //endregion
    //endregion
}
