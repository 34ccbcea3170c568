/*
 * Requests a single specialty by id. Its cache key is derived from the id by the
 * getSpecialtyCacheKey extension.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.useCases.UseCase
import md.medici.medici.utils.extensions.getSpecialtyCacheKey

/*
* Specialty.
*/
class Specialty(val specialtyId: String)
    : UseCase<Observable<md.medici.medici.data.dto.Specialty>>, CacheKey {
    override val key = specialtyId.getSpecialtyCacheKey()
}
