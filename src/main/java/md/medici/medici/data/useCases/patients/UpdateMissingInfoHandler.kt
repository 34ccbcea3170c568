/*
 * Runs UpdateMissingInfo by packing its location and pharmacy into a PatientUpdate and sending
 * that, keyed by the patient uid, through the repository's missing-ERX-info call.
 */
package md.medici.medici.data.useCases.patients

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.PatientUpdate
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdateMissingInfoHandler @Inject constructor(private val patientRepository: PatientRepository) : UseCaseHandler<Observable<Unit>, UpdateMissingInfo> {
    override fun execute(useCase: UpdateMissingInfo): Observable<Unit> {
        // Null fields from the request are passed into the update as they are.
        val update = PatientUpdate(location = useCase.location, pharmacy = useCase.pharmacy)
        return patientRepository.sendMissingERXInfo(useCase.patientUid, update)
    }
}
