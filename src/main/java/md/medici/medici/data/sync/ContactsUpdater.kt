/*
 * Keeps the contacts list current by loading it when listening starts and reloading it whenever
 * unread invitations appear or a socket notification reports a newly registered user.
 * listenToUpdates starts all four subscriptions and returns them as one disposable, so disposing
 * it stops the loaded check, the first load and both triggers. Every load goes through
 * loadContacts, whose stream passes through retryWhenNetworkError and catchErrorJustComplete
 * before it is subscribed.
 */
package md.medici.medici.data.sync

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.chat.isContentType
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.retryWhenNetworkError

@OpenForTesting
class ContactsUpdater @Inject constructor(
    private val inAppMessageManager: InAppMessageManager,
    private val webSocketsHolder: WebSocketsHolder,
    private val contactsHandler: ContactsHandler,
    private val contactsModel: ContactsModel
) {
    /**
     * The four subscriptions start in this order, so the loaded check is subscribed before the
     * first load begins.
     */
    fun listenToUpdates(): Disposable = CompositeDisposable().apply {
        checkContactsLoaded().addTo(this)
        loadContacts().addTo(this)
        listenToInvites().addTo(this)
        listenToNewContacts().addTo(this)
    }

    /**
     * Each call makes a new subscription, so two triggers close together start two separate loads.
     */
    private fun loadContacts(): Disposable =
        contactsHandler.execute(Contacts())
            .retryWhenNetworkError(1000)
            .catchErrorJustComplete()
            .subscribe()

    private fun checkContactsLoaded(): Disposable =
        contactsModel.checkContactsLoaded()

    private fun listenToInvites(): Disposable =
        inAppMessageManager.unreadCount(InAppMessageType.INVITATION)
            .filter { it > 0 }
            .subscribe { loadContacts() }

    private fun listenToNewContacts(): Disposable =
        webSocketsHolder.notifications()
            .filter { it.isChatMessageAdded() && it.isContentType(ChatMessageContentType.USER_REGISTERED) }
            .subscribe { loadContacts() }
}
