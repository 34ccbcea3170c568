/*
 * Loads Params, choosing between the cache and UserRepository according to the requested
 * DataSource. Every network result is written to the cache under the use case key. The cache is
 * read once when execute is called, not when a subscriber arrives.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.reflect.typeOf
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.common.Params
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class FetchParamsHandler @Inject constructor(
        private val userRepository: UserRepository,
        private val cache: Cache
) : UseCaseHandler<Observable<Params>, FetchParams> {
    override fun execute(useCase: FetchParams): Observable<Params> {
        // Writes happen inside map, so the cache is updated only when a subscriber pulls a network
        // value.
        val networkObservable = userRepository.fetchParams().map {
            cache.set(it, useCase.key)
            it
        }

        return when (useCase.dataSource) {
            DataSource.NETWORK_ONLY -> networkObservable
            // Reads the slot named by typeOf<Params>().toString(). The cached value is used if
            // present; otherwise switchIfEmpty falls through to the network.
            DataSource.PREFER_CACHE -> (cache.get<Any>(typeOf<Params>().toString())?.let {
                Observable.just(it as Params)
            } ?: Observable.empty()).switchIfEmpty(networkObservable)
            // Emits the cached value first when there is one, then the network result, so
            // subscribers may get two Params.
            DataSource.PREFER_NETWORK -> networkObservable.startWith(
                    cache.get<Any>(typeOf<Params>().toString())?.let { Observable.just(it as Params) }
                            ?: Observable.empty()
            )
        }
    }
}
