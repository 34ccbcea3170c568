/*
 * Parameterless request for the user's chats, delivered page by page.
 */
package md.medici.medici.data.useCases.inbox

import io.reactivex.Observable
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.useCases.UseCase

class Inbox : UseCase<Observable<List<Chat>>>
