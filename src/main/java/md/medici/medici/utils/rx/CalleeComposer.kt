package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import java.util.Optional
import md.medici.medici.call.Call
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant

/**
 * The other side of a call: the chat participant, other than [userId], who is in the call; before
 * anyone has joined, the chat's other primary participant.
 */
class CalleeComposer(
    private val call: Call,
    private val userId: String?
) : ObservableTransformer<Chat, Optional<ChatParticipant>> {

    /**
     * Emits only after both the chat and the call participants have emitted, then on each change
     * of either; empty when no participant fits.
     */
    override fun apply(upstream: Observable<Chat>): ObservableSource<Optional<ChatParticipant>> =
        Observables.combineLatest(upstream, call.observeParticipants()) { chat, inCall ->
            Optional.ofNullable(
                chat.participants.firstOrNull { it.userId != userId && it.userId in inCall }
                    ?: chat.getOtherPrimaryUser(userId.orEmpty())
            )
        }
}
