/*
 * Maps each emitted Chat to whether the user with currentUserId can bill in it, using
 * Chat.canBill; errors and completion pass through unchanged.
 */
package md.medici.medici.chat

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.data.dto.chat.Chat

class CanBillComposer(val currentUserId: String) : ObservableTransformer<Chat, Boolean> {
    override fun apply(upstream: Observable<Chat>): ObservableSource<Boolean> = upstream.map { it.canBill(currentUserId) }
}
