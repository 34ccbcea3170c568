/*
 * A parameterless use case for the card hold duration that is also a CacheKey, so its key names
 * the cache slot for the result.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.useCases.UseCase

class FetchHoldDuration : UseCase<Observable<ResponseTime>>, CacheKey
