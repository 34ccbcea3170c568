/*
 * Bundles a chat id, message uid, scheduled instant and text as a use case producing
 * Observable<Unit>.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import java.time.Instant
import md.medici.medici.data.useCases.UseCase

class UpdateScheduledMessage(
    val chatId: String,
    val messageUid: String,
    val scheduledAt: Instant,
    val text: String
) : UseCase<Observable<Unit>>
