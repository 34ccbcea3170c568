/*
 * Request for the messages of several chats at once, all fetched from the single server at
 * chatServerUrl.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatMessagesRequestItem
import md.medici.medici.data.dto.chat.ChatMessagesResponse
import md.medici.medici.data.useCases.UseCase

class ChatMessages(
        val chatServerUrl: String,
        val chats: List<ChatMessagesRequestItem>
) : UseCase<@JvmSuppressWildcards Observable<ChatMessagesResponse>>
