/*
 * Carries an optional away message; null asks the handler to delete it.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

class UpdateAwayMessage(val awayMessage: String?) : UseCase<Observable<Unit>>
