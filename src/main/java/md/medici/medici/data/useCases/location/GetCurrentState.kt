/*
 * Declares a request for the current state code as an Optional, with defaults of
 * LocationSource.CACHE_OR_PROFILE and no permission-request callback.
 */
package md.medici.medici.data.useCases.location

import io.reactivex.Observable
import java.util.Optional
import md.medici.medici.data.dto.LocationSource
import md.medici.medici.data.dto.StateCode
import md.medici.medici.data.useCases.UseCase

class GetCurrentState(
    val locationSource: LocationSource = LocationSource.CACHE_OR_PROFILE,
    val permissionRequest: (() -> Observable<Boolean>)? = null
) : UseCase<Observable<Optional<StateCode>>>
