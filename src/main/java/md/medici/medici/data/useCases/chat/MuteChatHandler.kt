/*
 * Mutes or unmutes a chat on the server, then updates the locally held copy of that chat by
 * setting the current user's participant mute flag and saving it through the local-update handler.
 * If any step fails, the chain switches to reloading the chat's details from the network. The
 * caller only receives Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.CoreChatsRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

class MuteChatHandler @Inject constructor(
    private val coreChatsRepository: CoreChatsRepository,
    private val chatDetailsHandler: ChatDetailsHandler,
    private val updateChatHandler: UpdateLocalChatHandler,
    private val chatsModel: ChatsModel,
    private val appDataStorage: AppDataStorage
) : UseCaseHandler<Observable<Unit>, MuteChat> {
    override fun execute(useCase: MuteChat): Observable<Unit> {
        // Non-null params means mute and null means unmute, so the flag later written to the
        // participant matches the request that was sent.
        val isMute = useCase.params != null
        return (if (isMute) coreChatsRepository.muteChat(useCase.chatId, useCase.params!!)
        else coreChatsRepository.unmuteChat(useCase.chatId))
            .flatMapSingle { chatsModel.findChat(useCase.chatId).toSingle() }
            .flatMap { chat ->
                val myParticipantIndex =
                    chat.participants.indexOfFirst { it.userId == appDataStorage.userId }
                // indexOfFirst gives -1 when the current user is not a participant, which takes
                // the error branch. An empty findChat result also fails, inside toSingle. Both
                // errors reach the network fallback below, which is built as soon as execute runs
                // but is subscribed only on error.
                if (myParticipantIndex > -1) {
                    val user = chat.participants[myParticipantIndex].copy(
                        isMute = isMute
                    )
                    val newParticipants = chat.participants.toMutableList()
                    newParticipants[myParticipantIndex] = user
                    updateChatHandler.execute(UpdateLocalChat(chat.copy(participants = newParticipants)))
                } else {
                    Observable.error(Throwable("Should never happen"))
                }
            }
            .onErrorResumeNext(
                chatDetailsHandler.execute(ChatDetails(useCase.chatId, DataSource.NETWORK_ONLY))
            )
            .map { Unit }
    }
}
