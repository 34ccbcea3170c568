package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.time.Instant
import javax.inject.Inject
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageWrapper
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * Applies a chat event received over the websocket to the locally stored chat and its latest
 * message.
 */
class UpdateChatFromWsHandler @Inject constructor(
    private val updateLocalChatHandler: UpdateLocalChatHandler,
    private val updateLastMessagesHandler: UpdateLastMessagesHandler,
    private val chatDetailsHandler: ChatDetailsHandler,
    private val chatsModel: ChatsModel,
    private val appDataStorage: AppDataStorage
) : UseCaseHandler<Observable<Unit>, UpdateChatFromWs> {

    override fun execute(useCase: UpdateChatFromWs): Observable<Unit> {
        // Any missing piece of the payload ends the stream with no emission and no error, so
        // nothing is stored.
        val metaData = useCase.message.data?.data ?: return Observable.empty()
        val message = metaData.message?.toChatMessage() ?: return Observable.empty()
        val chatId = metaData.chatId ?: return Observable.empty()

        // These event types change chat membership or roles, so the whole chat is fetched again
        // from the network instead of being patched locally.
        return when (message.message.content.type) {
            ChatMessageContentType.CHAT_CREATED,
            ChatMessageContentType.CHAT_ADMIN_CHANGED,
            ChatMessageContentType.USER_REGISTERED,
            ChatMessageContentType.USERS_LEAVING -> reloadChat(chatId, message)
            else -> updateChat(useCase)
        }
    }

    private fun reloadChat(
        chatId: String,
        message: ChatMessage
    ): Observable<Unit> {
        // NETWORK_ONLY skips the cache, so the reload reflects the server state after the event.
        return chatDetailsHandler.execute(ChatDetails(chatId, DataSource.NETWORK_ONLY))
            .flatMap {
                updateLatestMessage(chatId, message)
            }
    }

    private fun updateChat(useCase: UpdateChatFromWs): Observable<Unit> {
        val userId = appDataStorage.userId ?: return Observable.empty()
        // These values are read again here because this path also needs the read position, unread
        // count and date; if any is absent nothing is updated.
        val metaData = useCase.message.data?.data ?: return Observable.empty()
        val message = metaData.message?.toChatMessage() ?: return Observable.empty()
        val chatId = metaData.chatId ?: return Observable.empty()
        val readPosition = metaData.readPosition ?: return Observable.empty()
        val nbUnreadMessages = metaData.nbUnreadMessages ?: return Observable.empty()
        val dateTime = metaData.dateTime ?: return Observable.empty()
        val content = message.message.content

        // If no chat with this id is stored, toSingle fails and the error handler below reloads
        // the chat from the network.
        return chatsModel.findChat(chatId)
            .toSingle()
            .observeOn(Schedulers.io())
            .map { chat ->
                val list = chat.participants.toMutableList()
                when (content.type) {
                    ChatMessageContentType.USERS_LEAVING -> {
                        // Leaving participants are replaced by the event's version of them rather
                        // than removed from the list.
                        content.participants?.forEach { participant ->
                            updateParticipant(list, participant.userId) { participant }
                        }
                    }
                    ChatMessageContentType.USERS_JOINING -> {
                        content.participants?.forEach { participant ->
                            addParticipant(list, participant)
                        }
                    }
                    else -> {
                        /* no op */
                    }
                }
                // Read position and unread count are applied to the current user's own entry only;
                // if the user is not in the list, nothing changes.
                updateParticipant(list, userId) { participantInfo ->
                    participantInfo.copy(readPosition = readPosition, nbUnreadMessages = nbUnreadMessages)
                }

                // A null name in the event keeps the stored name.
                chat.copy(
                    name = content.name ?: chat.name,
                    latestDate = dateTime,
                    participants = list
                )
            }
            .flatMapObservable {
                updateLocalChatHandler.execute(UpdateLocalChat(it))
            }
            .flatMap {
                updateLatestMessage(chatId, message)
            }
            .onErrorResumeNext(reloadChat(chatId, message))
    }

    private fun updateLatestMessage(
        chatId: String,
        message: ChatMessage
    ): Observable<Unit> {
        val list = listOf(ChatMessageWrapper(chatId = chatId, message = message))
        return updateLastMessagesHandler.execute(UpdateLastMessages(list))
    }

    /**
     * Adds a participant, or replaces the existing entry with the same userId so the list never
     * holds duplicates.
     */
    private fun addParticipant(
        participants: MutableList<ChatParticipant>,
        participant: ChatParticipant
    ) {
        val index = participants.indexOfFirst { participant.userId == it.userId }
        if (index > -1) {
            participants[index] = participant
        } else {
            participants.add(participant)
        }
    }

    /**
     * Leaves the list unchanged when no participant has the given userId.
     */
    private fun updateParticipant(
        participants: MutableList<ChatParticipant>,
        userId: String,
        modifier: (ChatParticipant) -> ChatParticipant
    ) {
        val index = participants.indexOfFirst { userId == it.userId }
        if (index > -1) {
            participants[index] = modifier(participants[index])
        }
    }

}
