/*
 * Produces one list of active country codes. It uses the cached list when there is one; otherwise
 * it fetches the list from the repository and caches it. If an error still remains after
 * retryWhenNetworkError, the result falls back to a fixed two-country list.
 */
package md.medici.medici.data.useCases.activeCountries

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.repository.ActiveCountriesRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.retryWhenNetworkError

class FetchActiveCountriesHandler @Inject constructor(
    private val activeCountriesRepository: ActiveCountriesRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<CountryCode>>, FetchActiveCountries> {

    @Suppress("UNCHECKED_CAST")
    override fun execute(useCase: FetchActiveCountries): Observable<List<CountryCode>> {
        return activeCountriesRepository.getActiveCountries()
            .map { response ->
                response.countries.mapNotNull { it.countryCode }
            }
            .map {
                // Stores the fresh list under the use case key so later calls can start from it.
                cache.set(it, useCase.key)
                it
            }
            // emit the cached list first, if there is one
            .startWith(cache.get<Any>(useCase.key)?.let { Observable.just(it as List<CountryCode>) } ?: Observable.empty())
            .retryWhenNetworkError(1000)
            .onErrorReturnItem(listOf(CountryCode.US, CountryCode.ZA))
            .take(1)
    }
}
