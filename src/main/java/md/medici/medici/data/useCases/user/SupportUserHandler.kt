/*
 * Emits the app support patient id from the cache, or fetches params and caches the id when it is
 * absent. The read and the write use the same key, built from the String type name.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.cache.Cache
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject
import kotlin.reflect.typeOf

class SupportUserHandler @Inject constructor(
    private val paramsHandler: FetchParamsHandler,
    private val cache: Cache
) : UseCaseHandler<Observable<String>, SupportUser> {

    override fun execute(useCase: SupportUser): Observable<String> {
        // Built eagerly, but switchIfEmpty subscribes to it only on a cache miss, so a hit
        // triggers no fetch.
        val observable = paramsHandler.execute(
            FetchParams()
        )
            .map { it.prAppSupportPatientId!! }
            .map {
                // Stores each fetched id in map before passing it on.
                cache.set(it, typeOf<String>().toString())
                it
            }
        // Serve the cached id if present, otherwise fetch it and cache the result
        val data = cache.get<Any>(typeOf<String>().toString())
        // The cache is read once when execute is called, not on each subscription.
        val cached = if (data == null) Observable.empty<String>() else Observable.just(data as String)
        return cached.switchIfEmpty(observable)
    }
}
