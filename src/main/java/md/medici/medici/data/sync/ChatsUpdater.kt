/*
 * Keeps local chat data in step with websocket notifications. listenToUpdates() starts six
 * independent subscriptions: a one-off temp-message clear, an inbox load check, and four filters
 * on the shared notification stream. It bundles them into one CompositeDisposable, and disposing
 * that stops them all. Each stream picks one notification kind, moves the work to the io scheduler
 * and writes into ChatMessagesModel or ChatsModel. Chat-message-added notifications feed two
 * streams: one stores the message, the other runs UpdateChatFromWsHandler.
 */
package md.medici.medici.data.sync

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.chat.ChatMessageConverter
import md.medici.medici.chat.ChatMessagesFilter
import md.medici.medici.chat.WebSocketsHolder
import md.medici.medici.data.dto.chat.isChatMessageAck
import md.medici.medici.data.dto.chat.isChatMessageAdded
import md.medici.medici.data.dto.chat.isChatMessageDeliveryStatus
import md.medici.medici.data.dto.chat.isFirst
import md.medici.medici.data.models.ChatMessagesModel
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.models.InboxModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.chat.UpdateChatFromWs
import md.medici.medici.data.useCases.chat.UpdateChatFromWsHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

@OpenForTesting
class ChatsUpdater @Inject constructor(
    private val appDataStorage: AppDataStorage,
    private val webSocketsHolder: WebSocketsHolder,
    private val chatsModel: ChatsModel,
    private val inboxModel: InboxModel,
    private val chatMessagesModel: ChatMessagesModel,
    private val updateChatFromWsHandler: UpdateChatFromWsHandler
) {
    fun listenToUpdates(): Disposable {
        // Each call builds a new composite, and the caller owns its disposal.
        val disposables = CompositeDisposable()
        // The clear runs on the io scheduler, so subscribing it first does not make it finish
        // before the listeners below start receiving.
        clearTempMessages().addTo(disposables)
        checkInboxLoaded().addTo(disposables)
        listenToNewMessages().addTo(disposables)
        listenToChatUpdates().addTo(disposables)
        listenToAckMessages().addTo(disposables)
        listenToDeliveryStatus().addTo(disposables)

        return disposables
    }

    private fun checkInboxLoaded() = inboxModel.checkInboxLoaded()

    private fun listenToNewMessages(): Disposable {
        return webSocketsHolder.notifications()
            .filter {webSocketMessage ->
                webSocketMessage.isChatMessageAdded()
            }
            .observeOn(io())
            .subscribe { webSocketMessage ->
                val chatId = webSocketMessage.data?.data?.chatId ?: return@subscribe
                val chatMessage = ChatMessageConverter().convert(webSocketMessage)
                // A message is inserted when its type is supported or when it is flagged isFirst,
                // so a first message is kept even if its type is not.
                if (ChatMessagesFilter.isChatMessageSupported(chatMessage) || chatMessage.isFirst) {
                    chatMessagesModel.insertMessage(chatId, chatMessage)
                }
            }
    }

    /**
     * Each handler call is wrapped in catchErrorJustComplete inside flatMap. A failed chat update
     * then completes only its own inner stream and does not end this subscription.
     */
    private fun listenToChatUpdates(): Disposable {
        return webSocketsHolder.notifications()
            .filter {webSocketMessage ->
                webSocketMessage.isChatMessageAdded()
            }
            .observeOn(io())
            .flatMap { webSocketMessage ->
                updateChatFromWsHandler.execute(UpdateChatFromWs(webSocketMessage)).catchErrorJustComplete()
            }
            .subscribe()
    }

    private fun listenToAckMessages(): Disposable {
        return webSocketsHolder.notifications()
            .filter {webSocketMessage ->
                webSocketMessage.isChatMessageAck()
            }
            .observeOn(io())
            .subscribe { webSocketMessage ->
                val chatId = webSocketMessage.data?.data?.chatId ?: return@subscribe
                // The !! relies on the chatId line above having already returned when data or its
                // inner data is null.
                val participant = webSocketMessage.data!!.data!!.participant ?: return@subscribe
                chatsModel.updateReadPosition(chatId, participant.uid, participant.readPosition.toInt(), participant.nbUnreadMessages.toInt())
            }
    }

    private fun listenToDeliveryStatus(): Disposable {
        return webSocketsHolder.notifications()
            .filter {webSocketMessage ->
                webSocketMessage.isChatMessageDeliveryStatus()
            }
            .filter { webSocketMessage ->
                val message = webSocketMessage.data?.data?.message
                // Only status notifications that carry both a message and a participant pass. The
                // !! in the next filter depends on this one running first.
                message != null && webSocketMessage.data!!.data!!.participant != null
            }
            .filter { webSocketMessage ->
                val uid = webSocketMessage.data?.data?.participant!!.uid
                // Statuses whose participant uid equals the stored userId are skipped, so only
                // other participants' delivery updates reach updateMessage.
                uid != appDataStorage.userId
            }
            .observeOn(io())
            .subscribe { webSocketMessage ->
                val chatMessage = ChatMessageConverter().convert(webSocketMessage)
                // Uses the same supported-or-first rule as new messages, but updates an existing
                // message instead of inserting one.
                if (ChatMessagesFilter.isChatMessageSupported(chatMessage) || chatMessage.isFirst) {
                    chatMessagesModel.updateMessage(chatMessage)
                }
            }
    }

    /**
     * Runs the temp-message clear once on the io scheduler. Any error is swallowed, so a failure
     * never reaches the caller.
     */
    private fun clearTempMessages(): Disposable = Observable.fromCallable {
        chatMessagesModel.clearTempMessages()
    }.subscribeOn(io())
        .catchErrorJustComplete()
        .subscribe()
}
