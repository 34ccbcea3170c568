/*
 * Parameterless request to open a chat with the support user.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class StartSupportChat : UseCase<Observable<Unit>>
