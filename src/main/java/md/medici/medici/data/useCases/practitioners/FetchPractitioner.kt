/*
 * Describes a request for one practitioner by id. The id itself is the cache key, and the cache is
 * preferred unless another data source is passed.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.UseCase

/*
* FetchPractitioner.
*/
class FetchPractitioner(val practitionerId: String, val dataSource: DataSource = DataSource.PREFER_CACHE)
    : UseCase<Observable<Practitioner>>, CacheKey {
    override val key = practitionerId
}
