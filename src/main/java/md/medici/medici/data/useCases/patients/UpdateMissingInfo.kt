/*
 * Request to send a patient's missing location and pharmacy details; either one defaults to null
 * when not supplied.
 */
package md.medici.medici.data.useCases.patients

import io.reactivex.Observable
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.data.useCases.UseCase

class UpdateMissingInfo(
        val patientUid: String, val location: Location? = null, val pharmacy: Pharmacy? = null) : UseCase<Observable<Unit>>
