/*
 * Request to turn auto-translate on or off, per enabled.
 */
package md.medici.medici.data.useCases.translate

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class UpdateAutoTranslate(val enabled: Boolean) : UseCase<Observable<Unit>>
