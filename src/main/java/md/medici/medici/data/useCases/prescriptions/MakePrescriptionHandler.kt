/*
 * Makes a prescription by forwarding the consultation id straight to the prescriptions repository.
 * The repository's observable of strings is returned without any added caching, mapping or
 * scheduling.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.PrescriptionsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class MakePrescriptionHandler @Inject constructor(private val prescriptionsRepository: PrescriptionsRepository) : UseCaseHandler<Observable<String>, MakePrescription> {
    override fun execute(useCase: MakePrescription): Observable<String> {
        return prescriptionsRepository.makePrescription(useCase.consultationId)
    }
}
