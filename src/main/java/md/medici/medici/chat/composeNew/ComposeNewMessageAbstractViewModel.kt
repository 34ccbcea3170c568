/*
 * Base class for the new-message screen view models. UI state lives in BehaviorSubjects that start
 * with default values, so a new subscriber gets a current value at once. Contact loading,
 * shared-content parsing and session checks go through the injected handlers. Construction
 * subscribes once to the contacts count under progressBarActivityIndicator, and onCleared disposes
 * that subscription together with any a subclass adds to disposables.
 */
package md.medici.medici.chat.composeNew

import android.content.Intent

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.storage.SessionHelper
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.documents.GetSharedDocuments
import md.medici.medici.data.useCases.documents.GetSharedDocumentsHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

abstract class ComposeNewMessageAbstractViewModel(
        protected val contactsModel: ContactsModel,
        private val contactsHandler: ContactsHandler,
        private val sessionHelper: SessionHelper,
        private val sharedContentHandler: GetSharedDocumentsHandler
) : ViewModel() {

    val searchQuery = BehaviorSubject.createDefault<String>("")
    val title = BehaviorSubject.createDefault<Title.Resource>(Title.Resource(R.string.compose_new_message_title))
    val description = BehaviorSubject.createDefault<String>("")
    val descriptionVisible = BehaviorSubject.createDefault<Boolean>(false)
    val startButtonVisible = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Null means no scroll position has been saved yet; this is a plain var, not a subject, so
     * changing it notifies nothing.
     */
    var firstVisiblePosition: Int? = null

    val activityIndicator = RxActivityIndicator()
    val progressBarActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.start, isValid = false)
    /**
     * Protected so subclasses can register their own subscriptions for disposal in onCleared.
     */
    protected val disposables = CompositeDisposable()

    init {
        // take(1) ends the tracked subscription as soon as the first count is emitted, so the
        // indicator covers only the wait for that first value.
        contactsModel.observeContactsCount()
                .take(1)
                .trackActivity(progressBarActivityIndicator)
                .subscribe()
                .addTo(disposables)
    }

    fun getSharedContent(intent: Intent): SharedContent? {
        return sharedContentHandler.execute(GetSharedDocuments(intent))
    }

    fun canGoMain(): Boolean {
        return sessionHelper.canGoMain()
    }

    /**
     * Errors go to errorHandler and the stream completes instead of failing; map turns each result
     * into Unit, so callers learn only that loading emitted, not what it loaded.
     */
    fun loadContacts(errorHandler: ErrorHandler): Observable<Unit> {
        return contactsHandler.execute(Contacts())
                .catchErrorJustComplete(errorHandler)
                .map {
                    // Do nothing
                }
    }

    fun observeContactsCount(): Observable<Int> {
        // Unlike the init block, this counts only contacts with a user account and is not limited
        // to one emission.
        return contactsModel.observeContactsCount(types = arrayOf(ContactType.USER))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops the init subscription and subclass subscriptions, so they do not
        // outlive the cleared ViewModel.
        disposables.dispose()
    }
}
