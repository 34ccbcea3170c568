/*
 * Lets the user confirm their credentials by typing a password under their shown email. On success
 * it returns the confirmed credentials to its caller as the activity result and closes. initView
 * sets up the toolbar and calls subscribeForEvents, which binds the view model's email, password
 * and loading state to the views. Every subscription is added to disposables. Each button click
 * runs the view model's confirmCredentials. Errors go to LoginErrorHandler, which is given
 * showForgotPassword as its callback.
 */
package md.medici.medici.main.settings.credentials

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityCredentialsBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startLightActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.errorHandling.LoginErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class CredentialsActivity : MediciActivity<ActivityCredentialsBinding, CredentialsViewModel>
(CredentialsViewModel::class.java, ActivityCredentialsBinding::inflate), HasAdaptiveStatusBarColor {

    override val supportedDeepLinkTypes: Array<LinkedContentType> = arrayOf()

    override fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        subscribeForEvents()

        configureToolbar(binding.toolbar)
    }

    private fun subscribeForEvents() {

        // flatMap starts one confirmation per click. catchErrorJustComplete is applied to that
        // inner stream, not to the click stream.
        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.confirmCredentials().catchErrorJustComplete(LoginErrorHandler(binding.root) { showForgotPassword() }) }
            .subscribe { credentials ->
                val intent = Intent()
                // The key is a literal string, so any reader of this result must use exactly the
                // same text.
                intent.putExtra("ConfirmedCredentials", credentials)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }.addTo(disposables)

        // The returned subscription is added to disposables like the others, so it ends when they
        // are cleared.
        viewModel.subscribeButtonEnabled().addTo(disposables)

        // Request activity is fed into the button's loading indicator, which
        // buttonLoadingIndicatorBinding below shows on the button panel.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        // distinctUntilChanged skips repeats of the same email, so the input text is not reset
        // without a reason. observeOn moves the update to the main thread.
        viewModel.email.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                BindingUtils.setText(binding.confirmInput, it)
            }.addTo(disposables)

        RxBindings.twoWayBinding(binding.passwordText, viewModel.password)
                .addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
                .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
                .addTo(disposables)

        viewModel.buttonLoadingIndicator.observeLoading()
                .compose(EnabledComposer(binding.passwordLayout, invert = true))
                .subscribe()
                .addTo(disposables)
    }

    override fun listenToRatingRequests() =
        Observable.just(false)

    /**
     * take(1) reads the current email once and then completes, so each call opens the
     * forgot-password screen at most once.
     */
    private fun showForgotPassword() {
        viewModel.email.take(1)
                .subscribe {
                    FragmentContainerActivityStartItem.FORGOT_PASSWORD.startLightActivity(this, it)
                }.addTo(disposables)
    }

    companion object {

        fun newIntent(context: Context) = Intent(context, CredentialsActivity::class.java)

    }
}
