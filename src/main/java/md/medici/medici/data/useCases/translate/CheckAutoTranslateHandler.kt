/*
 * Reads the current practitioner through CurrentPractitionerHandler and maps each emission to its
 * auto-translate flag.
 */
package md.medici.medici.data.useCases.translate

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler

class CheckAutoTranslateHandler @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler)
    : UseCaseHandler<Observable<Boolean>, CheckAutoTranslate> {

    override fun execute(useCase: CheckAutoTranslate): Observable<Boolean> {
        return currentPractitionerHandler.execute(CurrentPractitioner())
            .map {
                // A null flag counts as false, so each emitted value is a plain true or false.
                it.autoTranslate == true
        }
    }
}
