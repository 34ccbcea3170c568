/*
 * Lets a user sign in with login and password or with stored biometric credentials. Button clicks
 * run viewModel.login through field validation and an error handler. Fingerprint clicks, or one
 * automatic attempt, fetch authenticated credentials and pass them to viewModel.loginBiometric.
 * Both paths switch to the main thread and end in onLoginSucceed, and every subscription is added
 * to disposables.
 */
package md.medici.medici.boarding.login

import android.content.Intent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentLoginBinding
import md.medici.medici.main.MainActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startLightActivity
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.errorHandling.BiometricLoginErrorHandler
import md.medici.medici.utils.errorHandling.LoginErrorHandler
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.startActivity
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.validation2.ValidationType
import java.util.concurrent.TimeUnit

class LoginFragment : MediciFragment<FragmentLoginBinding, LoginViewModel>(
    LoginViewModel::class.java, FragmentLoginBinding::inflate
), Titled {

    override val title = Title.Resource(R.string.log_in)

    /**
     * Null when the host activity does not implement LoginListener, which sends onLoginSucceed to
     * its MainActivity fallback.
     */
    private val listener: LoginListener?
        get() = activity as? LoginListener

    /**
     * Created lazily from the current activity; activity must not be null on first use.
     */
    private val biometrics by resettable { viewModel.biometricProvider.create(activity!!) }

    override fun initView() {
        configureForm()
        configureFingerprint()
    }

    private fun configureForm() {
        binding.loginLayout.clearErrorOnTextChange()

        // Each click runs one login. Validation errors are shown on loginLayout, other failures go
        // to LoginErrorHandler with onForgotPassword as its callback, and results move to the main
        // thread before onLoginSucceed starts anything.
        binding.buttonPanel.button.clicksOnce()
            .flatMap {
                viewModel.login()
                    .compose(TextInputLayoutValidation(binding.loginLayout, ValidationType.DEFAULT))
                    .catchErrorJustComplete(
                        LoginErrorHandler(
                            binding.root,
                            ::onForgotPassword
                        )
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoginSucceed() }
            .addTo(disposables)
        binding.forgotPassword.clicksOnce()
            .subscribe { onForgotPassword() }
            .addTo(disposables)

        viewModel.subscribeButtonEnabled()
            .addTo(disposables)
        // buttonLoadingIndicator mirrors the view model's activity indicator and drives both the
        // button's loading state and the enabled composers below.
        viewModel.activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.loginText, viewModel.login)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.passwordText, viewModel.password)
            .addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        // The fields, the forgot-password link and both fingerprint views have their enabled state
        // tied to the loading stream for each attempt.
        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.loginText, true))
            .compose(EnabledComposer(binding.passwordText, true))
            .compose(EnabledComposer(binding.forgotPassword, true))
            .compose(EnabledComposer(binding.fingerprintLogin, true))
            .compose(EnabledComposer(binding.fingerprintLoginImage, true))
            .subscribe()
            .addTo(disposables)
    }

    private fun configureFingerprint() {
        // Both fingerprint views follow fingerprintEnabled, including when it is set to false
        // after a failed biometric login.
        viewModel.fingerprintEnabled
            .compose(VisibilityComposer(binding.fingerprintLogin))
            .compose(VisibilityComposer(binding.fingerprintLoginImage))
            .subscribe()
            .addTo(disposables)

        // Perform fingerprint login
        binding.fingerprintLogin.clicksOnce()
            .mergeWith(binding.fingerprintLoginImage.clicksOnce())
            .mergeWith(fingerprintAutoLogin())
            .flatMap {
                // A click on either fingerprint view, or the automatic attempt, opens a
                // credentials prompt; context!! requires the fragment to be attached.
                biometrics
                    .getCredentialsAuthenticated(context!!)
                    .catchErrorJustComplete(errorHandler)
            }
            .flatMap { confirmedCredentials ->
                viewModel.loginBiometric(confirmedCredentials)
                    .catchErrorJustComplete(
                        BiometricLoginErrorHandler(
                            binding.root,
                            {
                                // If error occurred, delete the store and disable fingerprint login
                                viewModel.deleteStore()
                                // Pushing false hides the fingerprint views through the
                                // VisibilityComposer subscriptions above.
                                viewModel.fingerprintEnabled.onNext(false)
                            }
                        )
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoginSucceed() }
            .addTo(disposables)
    }

    /**
     * Takes only the first fingerprintEnabled value. If it is true, this emits once 250 ms later
     * on the main thread; if it is false, it completes without emitting, so no automatic prompt
     * appears.
     */
    private fun fingerprintAutoLogin() =
        viewModel.fingerprintEnabled
            .take(1)
            .filter { it }
            .delay(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { Unit }

    private fun onLoginSucceed() {
        listener?.onLoginSucceed() ?: activity?.let { activity ->
            activity.startActivity(Intent(activity, MainActivity::class.java), true)
        }
    }

    /**
     * Passes viewModel.takeEmailIfValid() to the forgot-password screen; context!! requires the
     * fragment to be attached.
     */
    fun onForgotPassword() =
        FragmentContainerActivityStartItem.FORGOT_PASSWORD.startLightActivity(context!!, viewModel.takeEmailIfValid())

}
