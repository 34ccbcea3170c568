/*
 * Request to delete one scheduled message, named by chat id and message uid.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class DeleteScheduledMessage(
        val chatId:String,
        val messageUid: String
):UseCase<Observable<Unit>>
