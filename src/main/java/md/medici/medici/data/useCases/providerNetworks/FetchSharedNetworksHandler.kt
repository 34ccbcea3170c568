/*
 * Chooses whose shared networks to load, passes the repository stream through the cache extension
 * keyed by the use case, and then orders cached and network emissions according to the request's
 * DataSource.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.cache.cache
import md.medici.medici.data.cache.cached
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import md.medici.medici.data.repository.ProviderNetworkRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

class FetchSharedNetworksHandler @Inject constructor(
        private val appDataStorage: AppDataStorage,
        private val providerNetworkRepository: ProviderNetworkRepository,
        private val cache: Cache
) : UseCaseHandler<Observable<SharedNetworks>, FetchSharedNetworks> {

    override fun execute(useCase: FetchSharedNetworks): Observable<SharedNetworks> {
        // An explicit uid takes priority over the stored user id; if both are null, the result
        // completes without items and the repository is never called.
        val userUid = useCase.userUid ?: appDataStorage.userId ?: return Observable.empty()
        val observable = providerNetworkRepository.getSharedNetworks(userUid)
                .cache(cache, useCase)
        // NETWORK_ONLY skips the cache read; PREFER_NETWORK emits any cached value before the
        // network result; PREFER_CACHE subscribes to the network only if the cached stream
        // completes empty.
        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> observable
            DataSource.PREFER_NETWORK -> observable.startWith(cache.cached(useCase))
            DataSource.PREFER_CACHE -> cache.cached<SharedNetworks>(useCase).switchIfEmpty(observable)
        }
    }
}
