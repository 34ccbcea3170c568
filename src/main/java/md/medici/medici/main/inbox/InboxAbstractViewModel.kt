/*
 * Base view model for an inbox screen. It turns stored inbox data into a paged, observable list of
 * item layouts and starts a network refresh of chats. observeInbox pairs the latest contacts with
 * the inbox data source, so each contacts emission rebuilds the paged list. loadChats fetches the
 * inbox and then its last messages, and reports progress through chatsLoadingIndicator. Tapping an
 * item calls back into launchChat.
 */
package md.medici.medici.main.inbox

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import androidx.paging.toObservable

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import md.medici.medici.MediciApplication
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.chat.InboxItemLayout
import md.medici.medici.chat.InboxItemViewModel
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.LastMessages
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.LastMessagesHandler
import md.medici.medici.data.useCases.inbox.Inbox
import md.medici.medici.data.useCases.inbox.InboxHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

abstract class InboxAbstractViewModel(
    private val inboxModel: InboxModel,
    private val contactsModel: ContactsModel,
    private val inboxHandler: InboxHandler,
    private val appDataStorage: AppDataStorage,
    private val lastMessagesHandler: LastMessagesHandler,
    private val launchChatActivityHandler: LaunchChatActivityHandler,
    private val chatMessageToTitleConverter: ChatMessageToTitleConverter,
    private val application: MediciApplication
) : ViewModel(), AnalyticsHandlerViewModel {
    /**
     * Used as initialLoadKey whenever the paged list is built, so a rebuilt list starts loading at
     * this position.
     */
    var firstVisiblePosition: Int = 0

    val chatsLoadingIndicator = RxActivityIndicator()
    /**
     * Starts out disposed so the first loadChats call is not skipped; each started load replaces
     * it.
     */
    private var chatsLoadingDisposable: Disposable = Disposables.disposed()

    fun observeInbox(keyword: String? = null): Observable<PagedList<InboxItemLayout>> {
        // Without a stored user id the stream completes at once and never emits a list.
        val userId = appDataStorage.userId ?: return Observable.empty()
        // switchMap drops the previous paged list whenever contacts emit again, so the item view
        // models always hold the latest contacts.
        return contactsModel.observeContacts().switchMap { contacts ->
            inboxModel.observeInbox(keyword).mapByPage {
                // Each chat is wrapped in a view model with launchChat as its callback, then in a
                // layout; pages hold 10 items and are fetched on the main thread.
                it.map { InboxItemViewModel(it, contacts, userId, chatMessageToTitleConverter, application, this::launchChat) }
                        .map { InboxItemLayout(it) }
            }.toObservable(pageSize = 10, initialLoadKey = firstVisiblePosition,
                    fetchScheduler = AndroidSchedulers.mainThread())
        }
    }

    fun observeInboxCount(keyword: String? = null) = inboxModel.observeInboxCount(keyword)

    fun loadChats(errorHandler: ErrorHandler, force: Boolean): Disposable {
        // Skip while a load is running, or when the inbox is already loaded and no reload is forced
        if (!chatsLoadingDisposable.isDisposed) return Disposables.empty()
        // With force false and inboxLoaded true, nothing is fetched and the caller gets an empty
        // disposable.
        if (!force && inboxModel.inboxLoaded) return Disposables.empty()
        // Last messages are requested only after the inbox response arrives, and that response is
        // their input.
        val observable = inboxHandler.execute(Inbox()).flatMap { response ->
            lastMessagesHandler.execute(LastMessages(response))
        }
        // Errors go to errorHandler and end the stream as completed. Storing the subscription lets
        // the running-load check above detect a load in progress.
        chatsLoadingDisposable = observable
            .trackActivity(chatsLoadingIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe()
        return chatsLoadingDisposable
    }

    fun launchChat(chat: Chat) {
        launchChatActivityHandler.execute(LaunchChatActivity(chat.chatId))
    }
}
