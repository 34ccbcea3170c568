/*
 * A use case whose only input is chatId, producing Observable<Unit>.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class DeleteChat(val chatId: String) : UseCase<Observable<Unit>>
