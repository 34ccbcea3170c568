/*
 * Handles SendPatientUploadRequest by asking the practitioners repository to request a patient
 * upload. Each response is pushed into ProfileModel's patientUploadResponse, the same field
 * GetPatientUploadStatusHandler fills, so both flows share one visible status.
 */
package md.medici.medici.data.useCases.uploadPatients

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class SendPatientUploadRequestHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<PatientUploadResponse>, SendPatientUploadRequest>{
    override fun execute(useCase: SendPatientUploadRequest): Observable<PatientUploadResponse> {
        // Nothing is posted until a subscriber arrives; each subscription issues its own request.
        return practitionersRepository.requestPatientUpload()
            .doOnNext { profileModel.patientUploadResponse.post(it) }
    }

}
