/*
 * Request object naming, by id, the patient whose record should be streamed.
 */
package md.medici.medici.data.useCases.patients

import io.reactivex.Observable
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.useCases.UseCase

class GetPatient(val patientId: String) : UseCase<Observable<Patient>>
