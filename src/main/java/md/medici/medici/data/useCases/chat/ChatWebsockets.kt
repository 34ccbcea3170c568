/*
 * Request for the chat server list, answered with a ChatServersResponse.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.ChatServersResponse
import md.medici.medici.data.useCases.UseCase

class ChatWebsockets : UseCase<@JvmSuppressWildcards Observable<ChatServersResponse>>
