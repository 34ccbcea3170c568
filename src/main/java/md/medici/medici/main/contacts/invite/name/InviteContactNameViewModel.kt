package md.medici.medici.main.contacts.invite.name

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.useCases.contacts.SendInvitation
import md.medici.medici.data.useCases.contacts.SendInvitationHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.unwrap
import md.medici.medici.utils.extensions.validate
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation2.OrRule
import md.medici.medici.validation2.ValidationType
import md.medici.medici.validation2.rules.EmailRule
import md.medici.medici.validation2.rules.PhoneRule

/**
 * Invites one contact by first and last name and an e-mail address or a phone number (read in
 * the user's country).
 */
class InviteContactNameViewModel @Inject constructor(
    private val currentUserCountryHandler: CurrentUserCountryHandler,
    private val sendInvitationHandler: SendInvitationHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * This has no default, so the hint emits nothing until a role is set. Sending uses its own
     * role argument, not this subject.
     */
    val contactRole: BehaviorSubject<ContactRole> = BehaviorSubject.create()
    val firstName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val lastName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val emailOrPhone: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * US until loadCountry delivers the user's country; the phone rule and the invitation use
     * whatever code is set when sending.
     */
    val countryCode: BehaviorSubject<CountryCode> = BehaviorSubject.createDefault(CountryCode.US)

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.send, false)

    /** Patients are asked for their phone number first, colleagues for their e-mail address. */
    val emailOrPhoneHint: Observable<Int> = contactRole.map {
        if (it == ContactRole.PATIENT) R.string.invite_hint_phone_or_email else R.string.invite_hint_email_or_phone
    }

    /**
     * Each country emitted overwrites the current code, including one set before it arrived.
     */
    fun loadCountry(): Observable<CountryCode> =
        currentUserCountryHandler.execute(CurrentUserCountry())
            .doOnNext { countryCode.onNext(it) }

    /** The button is enabled while both names and the e-mail address or phone number are filled. */
    fun subscribeButtonEnabled(): Disposable =
        Observables.combineLatest(firstName, lastName, emailOrPhone)
            .map { it.first.isNotBlank() && it.second.isNotBlank() && it.third.isNotBlank() }
            .subscribe { buttonLoadingIndicator.valid = it }

    /**
     * A value that is neither an e-mail address nor a phone number of the country fails with a
     * validation error for the e-mail-or-phone field, and nothing is sent.
     */
    fun sendInvitation(contactRole: ContactRole): Observable<Unit> =
        emailOrPhone.take(1).map { it.trim() }
            .validate(OrRule(arrayOf(EmailRule(), PhoneRule(countryCode.value)), ValidationType.DEFAULT,
                Title.Resource(R.string.enter_valid_email_or_phone)))
            .unwrap()
            .flatMap {
                // The phone rule took its country when sendInvitation was called, while the
                // country sent here is read when the value arrives. The names are trimmed but not
                // checked again.
                sendInvitationHandler.execute(
                    SendInvitation(contactRole, countryCode.value!!, it, firstName.value!!.trim(), lastName.value!!.trim())
                )
            }
            .trackActivity(activityIndicator)

    /**
     * This is logged as InviteColleaguesClicked whatever the role.
     */
    fun logInviteClicked() {
        onTrackEvent(TrackedEvent.InviteColleaguesClicked)
    }
}
