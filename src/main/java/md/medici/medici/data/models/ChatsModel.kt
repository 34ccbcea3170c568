/*
 * Keeps chats and their participants in the Room database and answers lookups about them. Writes
 * run inside db.runInTransaction so that a chat row and its participant rows change together.
 * Participants are cleared and then reinserted, each tagged with its chat's id. Reads query on the
 * io scheduler and deliver results on the Android main thread. findChatByParticipant needs a
 * signed-in user id from AppDataStorage and picks the most recent chat shared with another user
 * whose membership fits the direct or collab rules.
 */
package md.medici.medici.data.models

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.room.MediciDatabase
import md.medici.medici.data.room.toEntity
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.utils.isProvider

@Singleton
class ChatsModel @Inject constructor(
    private val db: MediciDatabase,
    private val appDataStorage: AppDataStorage
) {

    private val chatsDao = db.chatsDao()
    private val participantsDao = db.chatParticipantsDao()

    fun setChats(chats: List<Chat>) {
        db.runInTransaction {
            chatsDao.insertChats(chats.map {
                it.toEntity()
            })
            // Clearing before inserting drops participants who are no longer in the new list.
            participantsDao.clearParticipantsForChats(chats.map { it.chatId })

            val participants = chats.flatMap { chat ->
                chat.participants.onEach {
                    it.participantChatId = chat.chatId
                }
            }

            participantsDao.insertParticipants(participants)
        }
    }

    fun observeChat(chatId: String): Observable<Chat> {
        return chatsDao.observeChat(chatId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun findChat(chatId: String): Maybe<Chat> {
        return chatsDao.findChat(chatId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun findChatByParticipant(userId: String): Maybe<Chat> {
        // Without a signed-in user the result is empty, which is what lets the check helpers below
        // use userId!!.
        appDataStorage.userId ?: return Maybe.empty()
        return chatsDao.findChatsByParticipant(userId)
            .flatMap { chats ->
                findLatestChatByParticipant(chats, userId)
                    ?.let {
                        Maybe.just(
                            it
                        )
                    } ?: Maybe.empty()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun postChat(chat: Chat) {
        db.runInTransaction {
            chatsDao.insertChat(chat.toEntity())
            val participants = chat.participants
            participants.forEach {
                it.participantChatId = chat.chatId
            }
            // Replaces this chat's participants only; other chats keep theirs.
            participantsDao.clearParticipantsForChats(listOf(chat.chatId))
            participantsDao.insertParticipants(participants)
        }
    }

    fun clearChat(chatId: String) {
        chatsDao.clearChat(chatId)
    }

    fun updateReadPosition(
        chatId: String,
        userId: String,
        position: Int,
        unreadCount: Int? = null
    ) {
        db.runInTransaction {
            // When the user has no participant row in this chat, nothing is written.
            val participant = participantsDao.getParticipant(userId, chatId)
            if (participant != null) {
                participantsDao.updateReadPosition(
                    userId,
                    chatId,
                    position,
                    unreadCount
                        ?: (participant.readPosition + participant.nbUnreadMessages - position)
                            .coerceAtLeast(0).toInt()
                )
            }
        }
    }

    fun updatePrice(userId: String, pricingModel: Price) {
        participantsDao.updatePrice(userId, pricingModel)
    }

    fun updateResponseTime(userId: String, responseTime: ResponseTime) {
        participantsDao.updateResponseTime(userId, responseTime)
    }

    fun updatePaymentIssue(userId: String, chatUids: List<String>, hasPaymentIssue: Boolean) {
        participantsDao.updatePaymentIssue(userId, chatUids, hasPaymentIssue)
    }

    /**
     * Chats that are neither collab nor direct are dropped; the result is the match with the
     * latest latestDate, or null when nothing matches.
     */
    private fun findLatestChatByParticipant(chats: List<Chat>, userId: String): Chat? {
        return chats.filter {
            when {
                it.isCollab -> {
                    checkParticipantInCollab(
                        chat = it,
                        userId = userId
                    )
                }
                it.isDirect -> {
                    checkParticipantInDirect(
                        chat = it,
                        userId = userId
                    )
                }
                else -> {
                    false
                }
            }
        }.maxByOrNull { it.latestDate }
    }

    private fun checkParticipantInDirect(chat: Chat, userId: String): Boolean {
        // Both the signed-in user and the other user must be participants of the direct chat.
        val authId = appDataStorage.userId!!
        return chat.getChatParticipant(authId, true) != null &&
            chat.getChatParticipant(userId, true) != null
    }

    private fun checkParticipantInCollab(chat: Chat, userId: String): Boolean {
        val authId = appDataStorage.userId!!
        val authParticipant = chat.getChatParticipant(authId, true) ?: return false
        val participant = chat.getChatParticipant(userId, true) ?: return false
        // On the provider side the signed-in user must be an admin practitioner and the other user
        // a patient; otherwise the roles are reversed.
        return if (isProvider())
            authParticipant.let {
                it.isAdmin && it.role == ChatRole.PRACTITIONER
            } &&
                participant.role == ChatRole.PATIENT
        else
            participant.let {
                it.isAdmin && it.role == ChatRole.PRACTITIONER
            } &&
                authParticipant.role == ChatRole.PATIENT
    }
}
