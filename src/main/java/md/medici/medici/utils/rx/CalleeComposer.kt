package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.Optional
import md.medici.medici.call.Call
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant

/**
 * Picks, from each chat, the participant on the other side of the call: one of the call's
 * participants other than [userId] when there is one, else the chat's other primary participant,
 * else any other participant. Empty when the chat has no one but the user.
 */
class CalleeComposer(private val call: Call, private val userId: String?) :
    ObservableTransformer<Chat, Optional<ChatParticipant>> {
    override fun apply(upstream: Observable<Chat>): ObservableSource<Optional<ChatParticipant>> = upstream
        .map { chat ->
            val others = chat.participants.filter { it.userId != userId }
            Optional.ofNullable(
                others.firstOrNull { it.userId in call.participants }
                    ?: others.firstOrNull { it.isInitial }
                    ?: others.firstOrNull()
            )
        }
}
