/*
 * Common base for message use cases that target one chat on a given chat server, tracked by a
 * temporary message id.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.useCases.UseCase

abstract class ChatMessageUseCase(
        val chatServerUrl: String,
        val chatId: String,
        val temporaryMessageId: String
) : UseCase<@JvmSuppressWildcards Observable<ChatMessage>>
