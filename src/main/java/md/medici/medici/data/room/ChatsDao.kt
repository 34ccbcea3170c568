/*
 * Room queries over chats: lookups by id or by the chats a user takes part in, found through
 * chat_participants, plus the id of a chat's newest stored message.
 */
package md.medici.medici.data.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Maybe
import io.reactivex.Observable

import md.medici.medici.data.dto.chat.Chat

@Dao
interface ChatsDao {

    @Query("SELECT * FROM chats WHERE chatId = :chatId")
    fun findChat(chatId: String): Maybe<Chat>

    /**
     * Selects the chats whose id appears as chatUid in any participant row of the user.
     */
    @Query("SELECT * FROM chats WHERE chatId IN (SELECT chatUid FROM chat_participants WHERE userUid = :userId)")
    fun findChatsByParticipant(userId: String): Maybe<List<Chat>>

    /**
     * Blocking form of the same query, called on the caller's thread.
     */
    @Query("SELECT * FROM chats WHERE chatId IN (SELECT chatUid FROM chat_participants WHERE userUid = :userId)")
    fun getChatsByParticipant(userId: String): List<Chat>

    @Query("SELECT * FROM chats WHERE chatId = :chatId")
    fun observeChat(chatId: String): Observable<Chat>

    /**
     * REPLACE overwrites a stored chat with the same chatId, so inserting it again refreshes its
     * name, latestDate and other fields.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChat(chat: ChatEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChats(chats: List<ChatEntity>)

    @Query(
        "DELETE FROM chats WHERE chatId = :chatId"
    )
    fun clearChat(chatId: String)

    @Query(
        "DELETE FROM chats"
    )
    fun clearChats()

    /**
     * The highest position is the newest message. The Maybe completes empty when the chat has no
     * stored messages.
     */
    @Query("SELECT messageId FROM chat_messages WHERE messageChatId = :chatId ORDER BY position DESC limit 1")
    fun findMessageIdByChat(chatId: String): Maybe<String>
}
