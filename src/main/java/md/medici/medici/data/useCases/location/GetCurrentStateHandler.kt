/*
 * Works out the user's state code for the profile's current country by trying sources in a fixed
 * order: app storage, the profile's location, a device location fix turned into an address, then
 * an IP lookup. Each source is an Observable that emits a state code or completes empty. The use
 * case's location source decides which sources may run. A later source is subscribed only when the
 * ones before it complete without a value.
 */
package md.medici.medici.data.useCases.location

import io.reactivex.Observable

import java.util.Optional

import javax.inject.Inject

import md.medici.medici.MediciApplication
import md.medici.medici.data.dto.LocationSource
import md.medici.medici.data.dto.StateCode
import md.medici.medici.data.dto.providerNetwork.LocationByIp
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.ToolsRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.converters.AddressToLocationConverter
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.extensions.needStateDetection
import md.medici.medici.utils.extensions.toStateCode

class GetCurrentStateHandler @Inject constructor(
    private val appDataStorage: AppDataStorage,
    private val profileModel: ProfileModel,
    private val currentLocationHandler: CurrentLocationHandler,
    private val addressForLocationHandler: AddressForLocationHandler,
    private val toolsRepository: ToolsRepository,
    private val app: MediciApplication
) : UseCaseHandler<Observable<Optional<StateCode>>, GetCurrentState> {

    /**
     * Only the first country emitted is used, so the result does not follow later profile changes.
     */
    override fun execute(useCase: GetCurrentState): Observable<Optional<StateCode>> =
        profileModel
            .country
            .take(1)
            .flatMap { country ->
                if (country.needStateDetection) {
                    // An error from any source is not treated as empty and ends the whole chain.
                    // For GPS_OR_IP, storage and profile are filtered out, so the device location
                    // is tried next; if permission is denied, the IP lookup runs.
                    getStateFromStorage(useCase)
                        .switchIfEmpty(getStateFromProfile(useCase))
                        .switchIfEmpty(getStateFromLocation(useCase))
                        .switchIfEmpty(getStateFromIp(useCase))
                        .map { Optional.of(it) }
                        .switchIfEmpty(Observable.just(Optional.empty()))
                } else {
                    // Countries that need no state detection get an empty Optional, and no source
                    // is consulted.
                    Observable.just(Optional.empty())
                }
            }

    private fun getStateFromStorage(useCase: GetCurrentState) =
        Observable
            .just(useCase.locationSource)
            .filter { source -> source.getTakeFromCache() }
            .flatMap {
                // Completes empty when nothing is stored or the stored name does not convert to a
                // state code.
                appDataStorage
                    .stateName
                    ?.toStateCode
                    ?.let { stateCode -> Observable.just(stateCode) }
                    ?: Observable.empty()
            }

    /**
     * Only the first profile location is read, so this source completes even if the profile keeps
     * emitting.
     */
    private fun getStateFromProfile(useCase: GetCurrentState) =
        Observable
            .just(useCase.locationSource)
            .filter { source -> source.getTakeFromCache() }
            .flatMap { profileModel.location }
            .take(1)
            .flatMap { location ->
                location
                    .state
                    ?.toStateCode
                    ?.let { stateCode -> Observable.just(stateCode) }
                    ?: Observable.empty()
            }

    /**
     * Runs only when the use case supplies a permission request. The permission's first answer
     * must be true before a location fix is taken, and only the first resolved address is
     * converted.
     */
    private fun getStateFromLocation(useCase: GetCurrentState) =
        Observable
            .just(useCase.locationSource)
            .filter { source -> source.getTakeFromLocation() && useCase.permissionRequest != null }
            .flatMap { useCase.permissionRequest!!() }
            .take(1)
            .filter { it }
            .flatMap { currentLocationHandler.execute(CurrentLocation(app)) }
            .flatMap { location -> addressForLocationHandler.execute(AddressForLocation(location)) }
            .take(1)
            .map(AddressToLocationConverter())
            .flatMap { location ->
                location
                    .state
                    ?.toStateCode
                    ?.let { stateCode -> Observable.just(stateCode) }
                    ?: Observable.empty()
            }

    /**
     * Uses the lookup's region name, so a missing or unconvertible region falls through to an
     * empty Optional.
     */
    private fun getStateFromIp(useCase: GetCurrentState): Observable<StateCode> =
        Observable
            .just(useCase.locationSource)
            .filter { source -> source.getTakeFromLocation() }
            .flatMap { toolsRepository.getLocationByIp() }
            .flatMap { location: LocationByIp ->
                location
                    .regionName
                    ?.toStateCode
                    ?.let { stateCode -> Observable.just(stateCode) }
                    ?: Observable.empty()
            }

    /**
     * ANY lets both the cache checks and the GPS or IP checks run.
     */
    private fun LocationSource.getTakeFromCache() =
        this == LocationSource.CACHE_OR_PROFILE || this == LocationSource.ANY

    private fun LocationSource.getTakeFromLocation() =
        this == LocationSource.GPS_OR_IP || this == LocationSource.ANY
}
