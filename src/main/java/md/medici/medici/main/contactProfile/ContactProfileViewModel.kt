/*
 * Shared base for contact profile screens: it loads one contact by uid, mirrors that contact and
 * the user's language into BehaviorSubjects the screen observes, and runs chat, call and
 * invitation-reply actions for that contact. initializeProfile must run first because it sets
 * userUid, which startChat and replyToInvitation read; calling them earlier throws on the
 * uninitialized lateinit. Every subscription made there goes into one CompositeDisposable returned
 * to the caller, who must dispose it. Subclasses add their own setup work through onInitProfile,
 * whose disposable joins the same group.
 */
package md.medici.medici.main.contactProfile

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import md.medici.medici.R
import md.medici.medici.chat.CallModalProperties
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.call.LaunchCallActivity
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.FetchContact
import md.medici.medici.data.useCases.contacts.FetchContactHandler
import md.medici.medici.data.useCases.contacts.ReplyToInvitation
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

abstract class ContactProfileViewModel(
        val contactsModel: ContactsModel,
        private val profileModel: ProfileModel,
        private val startChatHandler: StartChatHandler,
        private val launchChatActivityHandler: LaunchChatActivityHandler,
        private val launchCallActivityHandler: LaunchCallActivityHandler,
        private val replyToInvitationHandler: ReplyToInvitationHandler,
        private val fetchContactHandler: FetchContactHandler
) : ViewModel() {

    protected lateinit var userUid: String

    /**
     * These start with empty values, so observers have something to render before the contact
     * loads.
     */
    val titleAndName: BehaviorSubject<CharSequence> = BehaviorSubject.createDefault("")
    val specialty: BehaviorSubject<CharSequence> = BehaviorSubject.createDefault("")
    val profilePicture: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * This has no initial value; the first Optional comes from the contacts model stream and may
     * be empty when no contact is stored.
     */
    val contact: BehaviorSubject<Optional<Contact>> = BehaviorSubject.create()
    val callModalProperties: BehaviorSubject<CallModalProperties> = BehaviorSubject.create()
    val adapterModel: BehaviorSubject<AdapterModel<ContactProfileItemLayout>> = BehaviorSubject.create()

    val activityIndicator = RxActivityIndicator()

    val firstButtonIndicator = ButtonLoadingIndicator(R.string.empty)
    val firstActivityIndicator = RxActivityIndicator()

    val secondButtonIndicator = ButtonLoadingIndicator(R.string.empty)
    val secondActivityIndicator = RxActivityIndicator()

    fun initializeProfile(userUid: String, errorHandler: ErrorHandler): Disposable {
        this.userUid = userUid
        val disp = CompositeDisposable()

        // This triggers a network-preferred fetch whose result is ignored here, because the
        // contact arrives through observeContactOptional below. Errors go to errorHandler and
        // complete the stream, and the request is tracked by activityIndicator.
        fetchContactHandler
                .execute(FetchContact(userUid, DataSource.PREFER_NETWORK))
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
                .subscribe()
                .addTo(disp)

        // The specialty is pushed before the distinct filter, so a new specialty name still
        // reaches the screen when status and availability are unchanged. An empty contact or a
        // missing specialty leaves the last specialty shown.
        contactsModel.observeContactOptional(userUid)
                .doOnNext { it.value?.specialtyName?.let { specialtyName -> specialty.onNext(specialtyName) } }
                // re-emit only when the contact's status or availability changes
                .distinctUntilChanged { it -> listOf(it.value?.status, it.value?.available).hashCode() }
                .doOnNext { this.contact.onNext(it) }
                .subscribe()
                .addTo(disp)

        // Starting contact with an empty Optional lets call properties emit as soon as
        // profileModel.language emits, before any contact arrives; in that case the contact
        // language passed is null.
        Observables.combineLatest(contact.startWith(Optional.empty<Contact>()), profileModel.language)
                .map { CallModalProperties(false, it.second, it.first.value?.language, true, false) }
                .subscribe {
                    callModalProperties.onNext(it)
                }
                .addTo(disp)

        onInitProfile(userUid, errorHandler).addTo(disp)

        return disp
    }

    /**
     * The default does nothing; subclasses override it to add subscriptions after the shared ones.
     */
    open fun onInitProfile(userUid: String, errorHandler: ErrorHandler): Disposable = Disposables.empty()

    abstract fun fetchProfile(userUid: String, errorHandler: ErrorHandler?): Observable<Boolean>

    /**
     * This starts a chat whose only listed participant is this contact's uid. On failure
     * errorHandler is called and the Observable completes without a chat.
     */
    fun startChat(errorHandler: ErrorHandler): Observable<Chat> {
        return startChatHandler
                .execute(StartChat(ChatStartWrapper(listOf(userUid))))
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    fun launchChat(chatId: String) {
        launchChatActivityHandler.execute(LaunchChatActivity(chatId))
    }

    fun launchCall(chatId: String): Observable<Unit> {
        return launchCallActivityHandler.execute(LaunchCallActivity(chatId, true))
    }

    /**
     * This reads the current contact once via take(1) and answers its invitation using the
     * contact's id. Errors go to errorHandler and end the stream without a value, and a success is
     * reduced to Unit.
     */
    fun replyToInvitation(accepted: Boolean, errorHandler: ErrorHandler): Observable<Unit> {
        return contactsModel.observeContact(userUid)
                .take(1)
                .flatMap {
                    replyToInvitationHandler.execute(ReplyToInvitation(it.id, accepted))
                }
                .catchErrorJustComplete(errorHandler)
                .map { }
    }
}
