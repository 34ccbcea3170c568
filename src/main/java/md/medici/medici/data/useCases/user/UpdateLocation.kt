/*
 * Carries the location that its handler sends as a practitioner update.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.Location
import md.medici.medici.data.useCases.UseCase

class UpdateLocation(
    val location: Location
) : UseCase<Observable<Unit>>
