/*
 * Stores chat messages in the local database through ChatMessagesDao and tracks outgoing messages
 * that are still being sent. postSendingMessage stores a message with SENDING status and remembers
 * it in an in-memory map keyed by its temporary id. When the server copy arrives through
 * insertMessage or updateMessage, swapMessage rewrites that pending row in place and drops the map
 * entry; otherwise the message is inserted, or updated by its id. updateMessageStatus changes the
 * stored status of a pending message. The class also builds observable queries over the table and
 * caches one ChatTranslations per chat.
 */
package md.medici.medici.data.models

import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import md.medici.medici.chat.ChatTranslations
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.messageId
import md.medici.medici.data.dto.chat.temporaryMessageId
import md.medici.medici.data.room.ChatMessageEntity
import md.medici.medici.data.room.ChatMessagesDao
import md.medici.medici.data.room.DataConverter
import md.medici.medici.data.room.DateConverter
import md.medici.medici.data.room.EnumsConverter
import md.medici.medici.data.room.toEntity

@Singleton
class ChatMessagesModel @Inject constructor(
    private val messagesDao: ChatMessagesDao,
    private val chatTranslationsFactory: Provider<ChatTranslations>
) {
    /**
     * Starts at 0 and only counts down, so getNextSendingIndex returns -1, then -2, and so on.
     */
    private var sendingIndex = 0
    /**
     * Keyed by temporaryMessageId; the stored entity's messageChatId and position locate the row
     * that swapMessage or updateMessageStatus rewrites.
     */
    private val sendingMessagesMap = HashMap<String, ChatMessageEntity>()

    /**
     * One ChatTranslations per chat id, filled lazily by getChatTranslations.
     */
    private val chatTranslations = HashMap<String, ChatTranslations>()

    fun getNextSendingIndex(): Int {
        sendingIndex -= 1
        return sendingIndex
    }

    /**
     * An empty first page wipes the chat's stored messages, and an empty later page changes
     * nothing; a non-empty page is inserted without clearing first.
     */
    fun postMessages(chatId: String, messages: List<ChatMessage>, firstPage: Boolean) {
        if (messages.isEmpty()) {
            if (firstPage) {
                messagesDao.clearMessages(chatId)
            }
        } else {
            val entities = messages.map { it.toEntity(chatId) }
            messagesDao.insertMessages(entities)
        }
    }

    fun insertMessage(chatId: String, message: ChatMessage) {
        // When the message replaces a pending sending row, that row is rewritten instead, so the
        // message is not stored twice.
        val swapped = swapMessage(message.temporaryMessageId, message)
        if (!swapped) messagesDao.insertMessage(message.toEntity(chatId))
    }

    /**
     * Returns the DAO's updated-row count, with version defaulting to 1; it returns 0 when the
     * message had no id or a converter yielded null.
     */
    fun updateMessage(message: ChatMessage): Int {
        val swapped = swapMessage(message.temporaryMessageId, message)
        if (!swapped) {
            val messageId = message.messageId ?: return 0
            return messagesDao.updateMessage(
                position = message.position,
                version = message.version ?: 1,
                date = DateConverter.fromInstant(message.createdAt) ?: return 0,
                contentType = EnumsConverter.fromMessageContentType(message.message.content.type) ?: return 0,
                senderId = message.userId,
                messageId = messageId,
                message = DataConverter.fromChatMessage(message) ?: return 0
            )
        }
        // Also reached after a successful swap, so 0 does not tell a swap apart from no change.
        return 0
    }

    fun postSendingMessage(chatId: String, message: ChatMessage) {
        val messageEntity = message.toEntity(chatId, MessageStatus.SENDING)
        messagesDao.insertMessage(messageEntity)
        // The temporary id must be non-null; a null id throws here after the row has already been
        // inserted.
        sendingMessagesMap[message.temporaryMessageId!!] = messageEntity
    }

    fun getSendingMessage(temporaryMessageId: String): ChatMessage? {
        return sendingMessagesMap[temporaryMessageId]?.message
    }

    fun getSendingMessages(): Map<String, ChatMessageEntity> {
        // Returns the map itself, not a copy, so later additions and removals show through.
        return sendingMessagesMap
    }

    /**
     * Synchronized on this instance, so concurrent swaps take turns removing from the map and
     * writing.
     */
    @Synchronized
    fun swapMessage(temporaryMessageId: String?, message: ChatMessage): Boolean {
        if (temporaryMessageId != null) {
            // The entry is removed before the conversions run, so a null conversion returns false
            // with the entry already gone, and insertMessage then inserts a fresh row.
            val sendingMessageEntity = sendingMessagesMap.remove(temporaryMessageId)
            if (sendingMessageEntity != null) {
                val rows = messagesDao.swapMessage(
                    newPosition = message.position,
                    version = message.version,
                    contentType = EnumsConverter.fromMessageContentType(message.message.content.type) ?: return false,
                    senderId = message.userId,
                    messageId = message.messageId ?: return false,
                    message = DataConverter.fromChatMessage(message) ?: return false,
                    chatId = sendingMessageEntity.messageChatId,
                    oldPosition = sendingMessageEntity.position
                )
                return rows > 0
            }
        }
        return false
    }

    fun updateMessageStatus(
        temporaryMessageId: String,
        status: MessageStatus
    ) {
        // ERROR keeps the entry so a later retry or swap can still find the row; any other status
        // removes it.
        val sendingMessageEntity = if (status == MessageStatus.ERROR) {
            sendingMessagesMap[temporaryMessageId]
        } else {
            sendingMessagesMap.remove(temporaryMessageId)
        }
        if (sendingMessageEntity != null) {
            messagesDao.updateMessageStatus(
                status = EnumsConverter.fromMessageStatus(status) ?: return,
                chatId = sendingMessageEntity.messageChatId,
                position = sendingMessageEntity.position
            )
        }
    }

    fun observeAllLoaded(chatId: String): Observable<Boolean> {
        return messagesDao.observeAllLoaded(chatId)
            .map { it == 1 }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }

    fun observeHasMessages(chatId: String): Observable<Boolean> {
        val query = StringBuilder()
            .append("SELECT COUNT(*) FROM ChatMessages ")
            .append("WHERE messageChatId=? ")
        // Inline content types are left out of the count, with their converted names written
        // straight into the SQL text; only chatId is bound as an argument.
        ChatMessageContentType.inlineTypes.forEach {
            query.append("AND contentType!='${EnumsConverter.fromMessageContentType(it)}' ")
        }

        return messagesDao
            .observeInt(SimpleSQLiteQuery(query.toString(), arrayOf<Any>(chatId)))
            .map { it > 0 }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
    }

    fun observeMessages(chatId: String): DataSource.Factory<Int, ChatMessageEntity> {
        return messagesDao.observeMessages(chatId)
    }

    fun getChatTranslations(chatId: String): ChatTranslations {
        return chatTranslations.getOrPut(chatId) {
            chatTranslationsFactory.get()
        }
    }

    /**
     * Deletes rows in SENDING or ERROR status; sendingMessagesMap is left as it is.
     */
    fun clearTempMessages() {
        messagesDao.clearTempMessages(
            arrayOf(
                EnumsConverter.fromMessageStatus(MessageStatus.SENDING)!!,
                EnumsConverter.fromMessageStatus(MessageStatus.ERROR)!!
            )
        )
    }

    fun clearTranslations() {
        chatTranslations.clear()
    }

    /**
     * Clears only the translation cache; pending messages and the sending counter stay.
     */
    fun clear() {
        clearTranslations()
    }
}
