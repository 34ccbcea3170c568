/*
 * Returns provider network types from the repository, from the cache or from both, as the use
 * case's data source selects. Each network emission goes to the cache in doOnNext, and reads look
 * up the string form of List<ProviderNetworkType>.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkType
import md.medici.medici.data.repository.ProviderNetworkRepository
import md.medici.medici.data.useCases.UseCaseHandler

class FetchProviderNetworkTypesHandler @Inject constructor(
    private val providerNetworksRepository: ProviderNetworkRepository,
    private val cache: Cache
) : UseCaseHandler<Observable<List<ProviderNetworkType>>, FetchProviderNetworkTypes> {

    override fun execute(useCase: FetchProviderNetworkTypes): Observable<List<ProviderNetworkType>> {
        var observable = providerNetworksRepository.getNetworkTypes().doOnNext {
            cache[it] = typeOf<List<ProviderNetworkType>>().toString()
        }
        when (useCase.dataSource) {
            // NETWORK_ONLY leaves the network observable as it is.
            DataSource.NETWORK_ONLY -> {}
            // PREFER_NETWORK emits the cached list first when one exists, then the network result.
            // On a cache miss only the network result is emitted.
            DataSource.PREFER_NETWORK -> observable =
                observable.startWith(
                    (cache[typeOf<List<ProviderNetworkType>>().toString()] as List<ProviderNetworkType>?)
                        ?.let { Observable.just(it) } ?: Observable.empty())
            // PREFER_CACHE emits just the cached list when one exists. The network observable is
            // subscribed, and the request made, only on a miss via switchIfEmpty.
            DataSource.PREFER_CACHE -> observable =
                ((cache[typeOf<List<ProviderNetworkType>>().toString()] as List<ProviderNetworkType>?)
                    ?.let { Observable.just(it) } ?: Observable.empty())
                    .switchIfEmpty(observable)
        }
        return observable
    }
}
