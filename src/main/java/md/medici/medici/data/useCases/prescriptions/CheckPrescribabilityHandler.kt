/*
 * Answers a prescribability check by copying the chat and patient uids into a
 * CheckPrescribabilityRequest and passing it to the prescriptions repository. The repository's
 * observable is returned as is, with no caching, mapping or thread switching added here.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.CheckPrescribabilityRequest
import md.medici.medici.data.dto.CheckPrescribabilityResponse
import md.medici.medici.data.repository.PrescriptionsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class CheckPrescribabilityHandler @Inject constructor(private val prescriptionsRepository: PrescriptionsRepository) : UseCaseHandler<Observable<CheckPrescribabilityResponse>, CheckPrescribability> {
    override fun execute(useCase: CheckPrescribability): Observable<CheckPrescribabilityResponse> {
        val request = CheckPrescribabilityRequest(useCase.chatUid, useCase.patientUid)
        return prescriptionsRepository.checkPrescribability(request)
    }
}
