/*
 * Requests the specialty list for one provider type, doctors by default, preferring the cache. The
 * key joins the class name and provider type, so each type is cached separately.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.useCases.UseCase

/*
* Specialties.
*/
class Specialties(val providerType: ProviderType = ProviderType.DOCTOR, val dataSource: DataSource = DataSource.PREFER_CACHE)
    : UseCase<Observable<List<md.medici.medici.data.dto.Specialty>>>, CacheKey {
    override val key: String get() = Specialties::class.java.name + "_" + providerType
}
