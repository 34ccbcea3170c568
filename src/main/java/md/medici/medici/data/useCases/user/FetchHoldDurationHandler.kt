/*
 * Emits the card hold duration. It always starts with 48 hours, then sends one real value: the
 * cached one if present, otherwise the value from FetchParams. A missing cardHoldDuration also
 * falls back to 48 hours.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.MdTimeUnit
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.useCases.UseCaseHandler

class FetchHoldDurationHandler @Inject constructor(
        private val fetchParamsHandler: FetchParamsHandler,
        private val cache: Cache
) : UseCaseHandler<Observable<ResponseTime>, FetchHoldDuration> {
    override fun execute(useCase: FetchHoldDuration): Observable<ResponseTime> {
        // The fallback applies to the network path: params without cardHoldDuration yield
        // ResponseTime(48, HOUR).
        return fetchParamsHandler.execute(FetchParams()).map {
            it.cardHoldDuration ?: ResponseTime(48, MdTimeUnit.HOUR)
        }.map {
            // The fetched value is cached under this use case's key, which a later execute reads
            // back and casts to ResponseTime.
            cache.set(it, useCase.key)
            it
        }.startWith(cache.get<Any>(useCase.key)?.let { Observable.just(it as ResponseTime) } ?: Observable.empty())
            .take(1)
            .startWith(ResponseTime(48, MdTimeUnit.HOUR))
            .distinctUntilChanged()
    }
}
