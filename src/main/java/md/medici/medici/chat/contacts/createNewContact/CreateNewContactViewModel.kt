/*
 * Backs a form for adding a new patient contact by first name, last name and phone number, and
 * then opening a chat with that patient. The view binds to the name, phone and country subjects.
 * The phone number and country are combined into a converted full mobile number, which drives both
 * the completeness check and the contact request. loadCountry replaces the default country with
 * the current user's one. createNewContact yields the new patient's uid, which startChat and then
 * launchChat use to open a conversation. Both network calls are tracked by the shared
 * activityIndicator.
 */
package md.medici.medici.chat.contacts.createNewContact

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.sms.NewSmsContact
import md.medici.medici.data.useCases.sms.NewSmsContactHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.converters.PhoneConverter
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class CreateNewContactViewModel @Inject constructor(
    private val profileModel: ProfileModel,
    private val currentUserCountryHandler: CurrentUserCountryHandler,
    private val newSmsContactHandler: NewSmsContactHandler,
    private val startChatHandler: StartChatHandler,
    private val launchChatActivityHandler: LaunchChatActivityHandler
) : ViewModel() {

    val title = BehaviorSubject.createDefault<Title.Resource>(Title.Resource(R.string.message_new_patient))
    val firstName = BehaviorSubject.createDefault<String>("")
    val lastName = BehaviorSubject.createDefault<String>("")
    val phoneNumber = BehaviorSubject.createDefault<String>("")
    val countryCode = BehaviorSubject.createDefault<CountryCode>(CountryCode.US)
    /**
     * Recomputed whenever either the phone or the country changes. A number the converter rejects
     * (null) becomes an empty string, which isInputComplete then treats as missing.
     */
    private val fullMobileNumber = Observables.combineLatest(phoneNumber, countryCode).map {
        PhoneConverter(it.second).convert(it.first) ?: ""
    }

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.continue_button, false)

    /**
     * Emits only when completeness flips: for example, true once both names and a convertible
     * number are present, then false again as soon as any of them is cleared.
     */
    fun isInputComplete(): Observable<Boolean> =
        Observables.combineLatest(firstName, lastName, fullMobileNumber)
            .map { it.first.isNotEmpty() && it.second.isNotEmpty() && it.third.isNotEmpty() }
            .distinctUntilChanged()

    /**
     * Pushing the loaded country into countryCode makes fullMobileNumber reconvert the typed phone
     * for that country.
     */
    fun loadCountry(errorHandler: ErrorHandler): Disposable =
        currentUserCountryHandler.execute(CurrentUserCountry())
            .catchErrorJustComplete(errorHandler)
            .subscribe { countryCode.onNext(it) }

    /**
     * Each new emission of either the current user id or the full number sends another contact
     * request through flatMap. The names are read from their subjects at the moment of each
     * request.
     */
    fun createNewContact(errorHandler: ErrorHandler): Observable<String> =
        Observables.combineLatest(profileModel.currentUserId, fullMobileNumber)
            .flatMap {
                // The value!! reads cannot throw, because both name subjects are created with an
                // empty-string default.
                newSmsContactHandler.execute(
                    NewSmsContact(
                        firstName.value!!,
                        lastName.value!!,
                        it.second,
                        it.first
                    )
                )
            }
            .map { it.patientUid }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)

    fun startChat(userId: String, errorHandler: ErrorHandler): Observable<Chat> =
        startChatHandler.execute(StartChat(ChatStartWrapper(listOf(userId))))
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)

    fun launchChat(chatId: String) {
        launchChatActivityHandler.execute(LaunchChatActivity(chatId))
    }
}
