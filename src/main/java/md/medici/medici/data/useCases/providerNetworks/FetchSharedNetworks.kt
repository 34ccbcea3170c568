/*
 * Describes a request for a user's shared provider networks, with a cache key that includes the
 * user uid and a default source preference.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import md.medici.medici.data.useCases.UseCase

/**
 * A null userUid still builds a key, which then ends in "-null"; without an explicit source the
 * request uses PREFER_CACHE.
 */
class FetchSharedNetworks(
        val userUid: String? = null,
        val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<SharedNetworks>>,
        CacheKey {

    // Cached per user
    override val key: String
        get() = super.key + "-" + userUid
}
