/*
 * Sends a link request for the chosen practitioner. The request goes through the practitioners
 * repository when isProvider() reports a provider, and through the patient repository otherwise.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.isProvider

class LinkToPractitionerHandler @Inject constructor(
    private val patientRepository: PatientRepository,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<Unit>, LinkToPractitioner> {

    /**
     * isProvider() is checked on each call, so the route follows the user's role at that moment.
     */
    override fun execute(useCase: LinkToPractitioner) = if (isProvider())
        practitionersRepository.requestLinkToPractitioner(useCase.practitioner)
    else
        patientRepository.requestLinkToPractitioner(useCase.practitioner)
}
