/*
 * Request whose handler reports the current practitioner's auto-translate setting.
 */
package md.medici.medici.data.useCases.translate

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class CheckAutoTranslate : UseCase<Observable<Boolean>>
