/*
 * Declares a parameterless use case whose handler starts a patient upload and returns an
 * Observable of PatientUploadResponse.
 */
package md.medici.medici.data.useCases.uploadPatients

import io.reactivex.Observable
import md.medici.medici.data.dto.PatientUploadResponse
import md.medici.medici.data.useCases.UseCase

class SendPatientUploadRequest : UseCase<Observable<PatientUploadResponse>>
