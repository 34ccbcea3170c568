/*
 * Serves current-location requests by passing the request's context to LocationProvider and
 * returning its location stream unchanged.
 */
package md.medici.medici.data.useCases.location

import android.location.Location
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.LocationProvider

class CurrentLocationHandler @Inject constructor(
    private val locationProvider: LocationProvider
) : UseCaseHandler<Observable<Location>, CurrentLocation> {
    override fun execute(useCase: CurrentLocation): Observable<Location> {
        // No threading or error handling is added here; both come from LocationProvider.
        return locationProvider.observeLocation(useCase.context)
    }
}
