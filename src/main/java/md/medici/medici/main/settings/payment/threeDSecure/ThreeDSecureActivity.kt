/*
 * Shows a 3-D Secure page in a WebView. It first asks the view model to post the redirect
 * parameters to the target URL, then loads the returned HTML with that target as its base URL. It
 * watches every request the page makes. Once a request passes the view model's result check, it
 * gets an empty response and the screen closes.
 */
package md.medici.medici.main.settings.payment.threeDSecure

import android.content.res.AssetManager
import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.payment.RedirectParams
import md.medici.medici.databinding.ActivityWebViewBinding
import md.medici.medici.utils.extensions.catchErrorJustComplete

class ThreeDSecureActivity :
    MediciActivity<ActivityWebViewBinding, ThreeDSecureViewModel>(
        ThreeDSecureViewModel::class.java,
        ActivityWebViewBinding::inflate,
    ) {

    /**
     * Both extras are read lazily on first use. The cast fails if the extra was not put under this
     * key by create3DSecureActivityIntent.
     */
    val params by lazy { intent.getSerializableExtra("RedirectParams") as RedirectParams }
    val target by lazy { intent.getSerializableExtra("String") as String }

    override fun initView() {
        configureToolbar(binding.toolbar)

        viewModel.activityIndicator.subscribe(progressIndicator)

        binding.webView.let {
            it.settings.javaScriptEnabled = true
            it.settings.domStorageEnabled = true
            it.webChromeClient = object : WebChromeClient() {}
            it.webViewClient = object : WebViewClient() {
                // WebView calls this off the main thread for each resource. Matching requests
                // never reach the network, and all others load normally.
                override fun shouldInterceptRequest(
                    view: WebView,
                    request: WebResourceRequest
                ): WebResourceResponse? {
                    return if (viewModel.canHandleResult(request)) {
                        handleResultRequest(request)
                    } else {
                        super.shouldInterceptRequest(view, request)
                    }
                }
            }

            // The post runs on the io scheduler and the HTML is loaded on the main thread. Errors
            // are passed to errorHandler rather than to this subscriber.
            viewModel.loadInitialScreen(target, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .catchErrorJustComplete(errorHandler)
                .subscribe { initialHtml ->
                    it.loadDataWithBaseURL(
                        target,
                        initialHtml,
                        "text/html",
                        "UTF-8",
                        null,
                    )
                    it.reload()
                }
        }
    }

    /**
     * Because this runs on WebView's thread, finish is posted to the main thread. The disposable
     * is kept in disposables. The returned response has no body, so the result page is not
     * fetched.
     */
    private fun handleResultRequest(request: WebResourceRequest): WebResourceResponse {
        Observable.just(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                finish()
            }
            .addTo(disposables)

        return WebResourceResponse("text/html", "UTF-8", null)
    }

    /**
     * Below API 23 (Android 6.0), assets come from resources instead of the superclass chain.
     */
    override fun getAssets(): AssetManager {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resources.assets
        } else {
            super.getAssets()
        }
    }
}
