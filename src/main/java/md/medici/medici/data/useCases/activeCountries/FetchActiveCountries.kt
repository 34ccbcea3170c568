/*
 * Request with no fields for the active country codes, which implements CacheKey so its key can
 * address the cached list.
 */
package md.medici.medici.data.useCases.activeCountries

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.useCases.UseCase

class FetchActiveCountries : UseCase<Observable<List<CountryCode>>>, CacheKey
