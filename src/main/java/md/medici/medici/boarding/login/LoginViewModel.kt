/*
 * Drives the login screen. login() validates the typed login as an e-mail or phone, pairs it with
 * the password and calls LoginHandler with a password login; loginBiometric does the same with
 * stored credentials. Both report the result through onTrackEvent and then send the device's push
 * token to the server. fingerprintEnabled is computed once, when the view model is made.
 */
package md.medici.medici.boarding.login

import android.content.Context
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.useCases.device.GetPushToken
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.data.useCases.device.UpdatePushToken
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler
import md.medici.medici.data.useCases.login.Login
import md.medici.medici.data.useCases.login.LoginHandler
import md.medici.medici.data.useCases.login.LoginType
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.biometric.BiometricProvider
import md.medici.medici.utils.biometric.CipherStorage
import md.medici.medici.utils.dependsOn
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.isNotEmpty
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.OrRule
import md.medici.medici.validation2.ValidationType
import md.medici.medici.validation2.rules.EmailRule
import md.medici.medici.validation2.rules.PhoneRule

/**
 * Signs in with an email or phone and a password, or with the credentials stored for fingerprint
 * login, then registers the push token.
 */
class LoginViewModel @Inject constructor(
    private val loginHandler: LoginHandler,
    private val getPushTokenHandler: GetPushTokenHandler,
    private val updatePushTokenHandler: UpdatePushTokenHandler,
    context: Context,
    private val cipherStorage: CipherStorage,
    val biometricProvider: BiometricProvider,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * Empty defaults let combineLatest emit and value be read before any typing.
     */
    val login = BehaviorSubject.createDefault("")
    val password = BehaviorSubject.createDefault("")

    /**
     * Fingerprint login is offered only when the device can use it and credentials are stored.
     */
    val fingerprintEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(
        biometricProvider.isFingerprintAvailable(context) && cipherStorage.hasCredentials()
    )

    /**
     * Tracks the login calls only; the push-token step that follows is not counted.
     */
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.log_in, false)

    /**
     * A login passes when it is a valid e-mail or a valid phone; a failure carries one shared
     * message for both.
     */
    private val loginRule = OrRule(
        arrayOf(EmailRule(), PhoneRule()),
        ValidationType.DEFAULT,
        Title.Resource(R.string.enter_valid_email_or_phone)
    )

    fun subscribeButtonEnabled(): Disposable =
        buttonLoadingIndicator.dependsOn(login.isNotEmpty(), password.isNotEmpty())

    /**
     * Takes the current login and password once; an invalid login fails with a validation error
     * for the login field.
     */
    fun login(): Observable<Unit> =
        Observables.combineLatest(login.validate(loginRule).unwrap(), password)
            .take(1)
            .flatMap { (login, password) ->
                loginHandler.execute(Login(LoginType.Password(login, password)))
                    .trackActivity(activityIndicator)
            }
            .doOnNext { onTrackEvent(it) }
            .flatMap { sendToken() }

    /**
     * Uses the stored username and password hash without validating them, then takes the same
     * analytics and push-token steps as login().
     */
    fun loginBiometric(credentials: ConfirmedCredentials): Observable<Unit> =
        loginHandler.execute(Login(LoginType.Fingerprint(credentials.username, credentials.passwordHash)))
            .trackActivity(activityIndicator)
            .doOnNext { onTrackEvent(it) }
            .flatMap { sendToken() }

    /**
     * Removes the credentials kept for fingerprint login from the cipher storage.
     */
    fun deleteStore() = cipherStorage.deleteStore()

    /**
     * The entered login when it is an email address, else null.
     */
    fun takeEmailIfValid(): String? = login.value?.takeIf { EmailRule().validate(it).isValid }

    /**
     * Push token errors are swallowed, so they never fail the login.
     */
    private fun sendToken(): Observable<Unit> =
        getPushTokenHandler.execute(GetPushToken())
            .flatMap { token ->
                if (token.isPresent) {
                    // Both branches give Unit; should the chain end with no value, as after a
                    // swallowed error, defaultIfEmpty still emits one Unit so the login result
                    // reaches the caller.
                    updatePushTokenHandler.execute(UpdatePushToken(token.get())).map { }
                } else {
                    // No token yet: nothing is sent and the login still goes on.
                    Observable.just(Unit)
                }
            }
            .catchErrorJustComplete(null)
            .defaultIfEmpty(Unit)
}
