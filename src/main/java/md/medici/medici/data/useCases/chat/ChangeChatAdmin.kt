/*
 * Request to make the user newAdminId the admin of the given chat.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class ChangeChatAdmin(
        val chat: Chat,
        val newAdminId: String
) : UseCase<@JvmSuppressWildcards Observable<Unit>>
