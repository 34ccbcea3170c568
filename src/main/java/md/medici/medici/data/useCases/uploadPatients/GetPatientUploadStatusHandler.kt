/*
 * Handles GetPatientUploadStatus by asking the practitioners repository for the current upload
 * status. Each response is posted into the shared ProfileModel as it passes through, so other
 * observers of that model also see it.
 */
package md.medici.medici.data.useCases.uploadPatients

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPatientUploadStatusHandler @Inject constructor(
    private val profileModel: ProfileModel,
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<PatientUploadResponse>, GetPatientUploadStatus>{
    override fun execute(useCase: GetPatientUploadStatus): Observable<PatientUploadResponse> {
        // doOnNext posts each emission before the caller receives it, and only on subscription; an
        // error from the repository skips the post.
        return practitionersRepository.getPatientUploadStatus()
            .doOnNext { profileModel.patientUploadResponse.post(it) }
    }
}
