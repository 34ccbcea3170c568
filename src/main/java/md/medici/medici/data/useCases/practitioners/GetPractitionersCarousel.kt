/*
 * Requests the practitioner carousel. It may be narrowed to a state and a size, and both stay null
 * when not given.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionersCarousel
import md.medici.medici.data.dto.StateCode
import md.medici.medici.data.useCases.UseCase

class GetPractitionersCarousel(val stateCode: StateCode? = null, val size: Int? = null)
    : UseCase<Observable<PractitionersCarousel>>
