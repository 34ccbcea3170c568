/*
 * Returns the chat for a set of participants, reusing a locally known chat when possible and
 * otherwise asking the server to create one. Only a single-participant request is looked up in the
 * chats model. The remote result is subscribed to only when that lookup completes empty. Its first
 * chat is stored in the model on an io thread before being emitted on the main thread, and a
 * response with no chats emits nothing.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.models.ChatsModel
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class StartChatHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val chatsModel: ChatsModel
) : UseCaseHandler<Observable<Chat>, StartChat> {

    override fun execute(useCase: StartChat): Observable<Chat> {
        // find existing chat
        val localChat = if (useCase.chatParticipants.participants.size == 1) {
            val participant = useCase.chatParticipants.participants.first()
            chatsModel.findChatByParticipant(participant)
        }
        else {
            // Group requests always fall through to the server.
            Maybe.empty<Chat>()
        }

        // otherwise start the chat remotely and post it to the chats model
        val remoteChat = userRepository.startChat(useCase.chatParticipants)
                .filter { response -> response.chats.isNotEmpty() }
                .map { response -> response.chats.first() }
                .observeOn(Schedulers.io())
                .doOnNext { chat -> chatsModel.postChat(chat) }
                .observeOn(AndroidSchedulers.mainThread())

        return localChat.toObservable().switchIfEmpty(remoteChat)

    }

}
