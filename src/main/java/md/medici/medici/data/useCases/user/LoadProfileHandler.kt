/*
 * Refreshes the practitioner profile by running the current-practitioner handler with the use
 * case's data source, then maps each loaded value to Unit so callers see only completion or
 * errors.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import javax.inject.Inject

class LoadProfileHandler @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler
) : UseCaseHandler<Observable<Unit>, LoadProfile> {
    override fun execute(useCase: LoadProfile): Observable<Unit> {
        return currentPractitionerHandler.execute(
            CurrentPractitioner(useCase.dataSource)
        ).map { Unit }
    }
}
