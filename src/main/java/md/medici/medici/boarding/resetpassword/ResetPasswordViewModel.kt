/*
 * Holds the new password and its repetition as subjects bound two-way by the fragment and checks
 * that they match. On request it chains a password reset, a login with the uid and new password,
 * and a push token upload. Only the push token step passes its errors to catchErrorJustComplete.
 * Errors from the reset or the login reach the caller. activityIndicator tracks the whole chain so
 * the fragment can show progress and disable input.
 */
package md.medici.medici.boarding.resetpassword

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.useCases.boarding.ResetPassword
import md.medici.medici.data.useCases.boarding.ResetPasswordHandler
import md.medici.medici.data.useCases.device.GetPushToken
import md.medici.medici.data.useCases.device.GetPushTokenHandler
import md.medici.medici.data.useCases.device.UpdatePushToken
import md.medici.medici.data.useCases.device.UpdatePushTokenHandler
import md.medici.medici.data.useCases.login.Login
import md.medici.medici.data.useCases.login.LoginHandler
import md.medici.medici.data.useCases.login.LoginType
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validatePair
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.ValidationResult
import md.medici.medici.validation2.rules.MatchRule

import timber.log.Timber

class ResetPasswordViewModel @Inject constructor(
    private val resetPasswordHandler: ResetPasswordHandler,
    private val getPushTokenHandler: GetPushTokenHandler,
    private val updatePushTokenHandler: UpdatePushTokenHandler,
    private val loginHandler: LoginHandler,
    override val analyticsHandler: AnalyticsHandler
) :
    ViewModel(), AnalyticsHandlerViewModel {
    
    /**
     * Both subjects start with an empty string, so combineLatest emits as soon as it is
     * subscribed.
     */
    val password = BehaviorSubject.createDefault("")
    val repetition = BehaviorSubject.createDefault("")
    
    /**
     * Built once on first use and rechecked on every edit of either field.
     */
    private val passwordMatch: Observable<ValidationResult<String>> by lazy {
        Observables
            .combineLatest(password, repetition)
            .validatePair(MatchRule(Title.Resource(R.string.passwords_do_not_match)))
    }
    
    // Resets the password, signs in with the new one and then registers the push token.
    fun resetPassword(token: String, uid: String): Observable<Unit> {
        // take(1) uses only the current match result, so one click sends one reset and later edits
        // do not start another. For example, "abc1" in both fields gives ResetPassword(token, uid,
        // "abc1") and then a login with UidPassword(uid, "abc1").
        return passwordMatch
            .unwrap()
            .take(1)
            .flatMap { password ->
                resetPasswordHandler.execute(ResetPassword(token, uid, password))
                    .flatMap { loginHandler.execute((Login(LoginType.UidPassword(uid, password)))) }
            }
            .flatMap {
                // Runs after each emission of the login call.
                sendToken()
            }
            .trackActivity(activityIndicator)
            .map { }
    }
    
    
    /**
     * With no stored push token it emits Unit straight away. With a token it emits Unit once the
     * update returns.
     */
    private fun sendToken(): Observable<Unit> {
        return getPushTokenHandler.execute(GetPushToken())
            .flatMap { token ->
                if (token.isPresent) {
                    Timber.d("Push token updated")
                    updatePushTokenHandler.execute(UpdatePushToken(token.get())).map { }
                } else {
                    Observable.just(Unit)
                }
            }
            .catchErrorJustComplete(null)
    }
    
    /**
     * Declared after the methods but set at construction, so it exists before any call to
     * resetPassword.
     */
    val activityIndicator = RxActivityIndicator()
    /**
     * Starts invalid with the change label until the fragment reports a valid password.
     */
    val buttonLoadingIndicator: ButtonLoadingIndicator =
        ButtonLoadingIndicator(R.string.change, false)
}
