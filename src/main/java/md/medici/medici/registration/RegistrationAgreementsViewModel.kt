/*
 * Backs the registration agreements step. A BehaviorSubject records whether the terms are accepted
 * and drives the done button's valid flag. The register, login, validated and acceptTerms methods
 * each wrap one use-case handler call and return its observable for the caller to subscribe to.
 * configuration must be assigned before acceptTerms runs.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.RegistrationResponse
import md.medici.medici.data.dto.RegistrationWrapper
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.login.Login
import md.medici.medici.data.useCases.login.LoginHandler
import md.medici.medici.data.useCases.login.LoginType
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.registration.Registration
import md.medici.medici.data.useCases.registration.RegistrationHandler
import md.medici.medici.data.useCases.user.AcceptTerms
import md.medici.medici.data.useCases.user.AcceptTermsHandler
import md.medici.medici.utils.ButtonLoadingIndicator

class RegistrationAgreementsViewModel @Inject constructor(
        private val registrationHandler: RegistrationHandler,
        private val currentPractitionerHandler: CurrentPractitionerHandler,
        private val loginHandler: LoginHandler,
        private val profileModel: ProfileModel,
        private val acceptTermsHandler: AcceptTermsHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * This is lateinit and only acceptTerms reads it, so calling acceptTerms before assigning it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var configuration: AgreementsConfiguration

    /**
     * It starts as false, so the first value pushed into the button's valid flag is false.
     */
    val termsAccepted = BehaviorSubject.createDefault(false)

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.done, false)

    /**
     * The caller owns the returned Disposable. Every emission, including the initial false, is
     * copied into valid.
     */
    fun subscribeButtonEnabled(): Disposable = termsAccepted.subscribe { buttonLoadingIndicator.valid = it }

    /**
     * The password is stored in doOnNext, so it is saved once for each emitted response, and not
     * at all if registration errors before emitting.
     */
    fun register(wrapper: RegistrationWrapper): Observable<RegistrationResponse> =
            registrationHandler.execute(Registration(wrapper))
                    .doOnNext { profileModel.storePassword(wrapper.password) }

    fun login(uid: String, token: String): Observable<*> =
            loginHandler.execute(Login(LoginType.AutoLogin(uid, token)))

    /**
     * Only an explicit true counts as verified: null or false map to false. Any error becomes a
     * single false item instead of an error signal.
     */
    fun validated(): Observable<Boolean> = currentPractitionerHandler.execute(CurrentPractitioner())
            .map { it.verifiedPractitioner == true }
            .onErrorReturnItem(false)

    fun acceptTerms() = acceptTermsHandler.execute(AcceptTerms(configuration.acceptTermsType))
}
