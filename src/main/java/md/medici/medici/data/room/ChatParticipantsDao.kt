/*
 * Room queries over chat_participants, whose rows link a userUid to a chatUid and carry the read
 * position, unread count, price, response time and payment flag. The default methods first read
 * matching rows, then copy each one with a single field changed, then write them back through
 * updateParticipants. The read and the write are separate calls.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.payment.Price

@Dao
interface ChatParticipantsDao {

    /**
     * IGNORE leaves a conflicting stored row untouched, so a repeated insert does not reset its
     * read position or unread count.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertParticipant(participant: ChatParticipant)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertParticipants(participant: List<ChatParticipant>)

    @Query("SELECT * FROM chat_participants WHERE chatUid = :chatId")
    fun getParticipantsByChatId(chatId: String): List<ChatParticipant>

    @Query("SELECT * FROM chat_participants WHERE userUid = :userId")
    fun getParticipantsByUserId(userId: String): List<ChatParticipant>

    /**
     * Returns null when the user has no row in that chat.
     */
    @Query("SELECT * FROM chat_participants WHERE userUid = :userId AND chatUid = :chatId")
    fun getParticipant(userId: String, chatId: String): ChatParticipant?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateParticipants(participant: List<ChatParticipant>)

    /**
     * Writes the read position and the unread count in one statement, so the two change together.
     * If the user has no row in that chat, nothing changes.
     */
    @Query("UPDATE chat_participants SET readPosition = :position, nbUnreadMessages = :nbUnreadMessages WHERE userUid = :userId AND chatUid = :chatId")
    fun updateReadPosition(userId: String, chatId: String, position: Int, nbUnreadMessages: Int)

    @Query(
        "DELETE FROM chat_participants"
    )
    fun clearParticipants()

    @Query(
        "DELETE FROM chat_participants WHERE chatUid = :chatId"
    )
    fun clearParticipants(chatId: String)

    @Query(
        "DELETE FROM chat_participants WHERE chatUid IN (:chatIds)"
    )
    /**
     * An empty list deletes nothing.
     */
    fun clearParticipantsForChats(chatIds: List<String>)

    /**
     * Sets the new price on each chat row the user has. If the user has none, an empty list is
     * written.
     */
    fun updatePrice(userId: String, pricingModel: Price) =
        updateParticipants(
            getParticipantsByUserId(userId)
                .map { it.copy(pricingModel = pricingModel) }
        )

    fun updateResponseTime(userId: String, responseTime: ResponseTime) =
        updateParticipants(
            getParticipantsByUserId(userId)
                .map { it.copy(responseTime = responseTime) }
        )

    /**
     * Only the listed chats are touched. mapNotNull drops any chat id where the user has no row,
     * instead of failing on it.
     */
    fun updatePaymentIssue(userId: String, chatUids: List<String>, hasPaymentIssue: Boolean) =
        updateParticipants(
            chatUids.mapNotNull {
                getParticipant(userId, it)?.copy(hasPaymentIssue = hasPaymentIssue)
            }
        )
}
