/*
 * Loads the user's inbox page by page on an IO thread and emits each page's chats as it arrives.
 * The first page also triggers a shortcut publish. Each page is stored in ChatsModel and
 * InboxModel before it reaches subscribers on the main thread. Paging stops when a page comes back
 * shorter than its requested size or when the subscriber disposes.
 */
package md.medici.medici.data.useCases.inbox

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatOrder
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.models.PageSize
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.shortcuts.PublishShortcuts
import md.medici.medici.data.useCases.shortcuts.PublishShortcutsHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

class InboxHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val inboxModel: InboxModel,
    private val chatsModel: ChatsModel,
    private val shortcuts: PublishShortcutsHandler
) : UseCaseHandler<Observable<List<Chat>>, Inbox> {

    override fun execute(useCase: Inbox): Observable<List<Chat>> {
        // Shared by every subscription to the returned observable, so resubscribing disposes the
        // previous shortcut publish before starting another.
        var shortcutsDisposable: Disposable? = null

        return Observable
            .create<Pair<List<Chat>, Int>> { emit ->
                var page = 0
                var finished = false
                // Pages are fetched one at a time with a blocking call, and disposal is checked
                // before each fetch.
                while (!finished && !emit.isDisposed) {
                    // The first page is small, every following page has the standard size
                    val pageSize = if (page == 0) PageSize.SMALL else PageSize.STANDARD
                    // Page 0 holds SMALL items; page n >= 1 starts at SMALL + (n - 1) * STANDARD.
                    val offset = if (page == 0) 0 else PageSize.SMALL + (page - 1) * PageSize.STANDARD
                    try {
                        @Suppress("BlockingMethodInNonBlockingContext")
                        val response = userRepository.getInbox(offset, pageSize, ChatOrder.LAST_ACTIVITY_DATE).blockingFirst()

                        if (page == 0) {
                            shortcutsDisposable?.dispose()
                            shortcutsDisposable = shortcuts.execute(PublishShortcuts(response.chats))
                                .catchErrorJustComplete(null)
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                        }

                        if (!emit.isDisposed) {
                            // A short page marks the end. A page that is exactly full triggers one
                            // more fetch, which may come back empty and is still emitted.
                            finished = response.chats.size < pageSize
                            emit.onNext(response.chats to page)
                            page++
                        }
                    } catch (e: InterruptedException) {
                        if (!emit.isDisposed) {
                            emit.onError(e)
                        }
                    }
                }

                // Completes only after a short page, not when the loop ended through disposal.
                if (finished && !emit.isDisposed) {
                    emit.onComplete()
                }
            }

            .subscribeOn(Schedulers.io())
            .doOnNext { (chats, _) ->
                chatsModel.setChats(chats)
            }
            .doOnNext { (chats, page) ->
                inboxModel.setInboxPage(chats, page)
            }
            .map { (chats, _) ->
                chats
            }
            .observeOn(AndroidSchedulers.mainThread())

    }

}
