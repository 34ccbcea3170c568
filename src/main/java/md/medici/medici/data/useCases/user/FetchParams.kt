/*
 * A use case requesting Params, defaulting to PREFER_CACHE. As a CacheKey, its key names the cache
 * slot FetchParamsHandler writes.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.common.Params
import md.medici.medici.data.useCases.UseCase

class FetchParams(val dataSource: DataSource = DataSource.PREFER_CACHE) : UseCase<Observable<Params>>, CacheKey
