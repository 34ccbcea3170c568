/*
 * Runs a GetPatient request by passing its patient id straight to the patient repository and
 * returning that repository's observable unchanged, with no mapping or caching here.
 */
package md.medici.medici.data.useCases.patients

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.repository.PatientRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPatientHandler @Inject constructor(
        private val patientRepository: PatientRepository) : UseCaseHandler<Observable<Patient>, GetPatient> {

    override fun execute(useCase: GetPatient): Observable<Patient> {
        return patientRepository.get(useCase.patientId)
    }
}
