/*
 * Derives the email address from the current practitioner. It reuses CurrentPractitionerHandler
 * directly, so it emits whenever that handler does and fails when it fails.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler

class CurrentEmailAddressHandler @Inject constructor(
        private val practitionerHandler: CurrentPractitionerHandler
) : UseCaseHandler<Observable<String>, CurrentEmailAddress> {
    override fun execute(useCase: CurrentEmailAddress): Observable<String> {
        // Projects each practitioner emission to its email field.
        return practitionerHandler.execute(CurrentPractitioner()).map {
            it.email
        }
    }
}
