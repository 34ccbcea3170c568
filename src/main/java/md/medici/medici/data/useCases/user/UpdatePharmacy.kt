/*
 * Carries the pharmacy to set for the practitioner, as a use case emitting Unit.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.data.useCases.UseCase

class UpdatePharmacy(
    val pharmacy: Pharmacy
) : UseCase<Observable<Unit>>
