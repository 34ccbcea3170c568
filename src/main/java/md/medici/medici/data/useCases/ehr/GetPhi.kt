/*
 * Describes one request for a patient's health items of type T and serves as its own cache key.
 */
package md.medici.medici.data.useCases.ehr

import io.reactivex.Observable
import md.medici.medici.data.cache.CacheKey
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.ehr.HealthKey
import md.medici.medici.data.dto.ehr.item.HealthItem
import md.medici.medici.data.useCases.UseCase

class GetPhi<T : HealthItem>(val patientId: String, val sourceKey: String, val patientExternalId: String,
    val healthKey: HealthKey, val dataSource: DataSource = DataSource.PREFER_CACHE) : UseCase<Observable<List<T>>>, CacheKey {

    /**
     * Built from sourceKey, patientExternalId and healthKey only; patientId and dataSource are
     * left out, so requests that differ just in those share an entry.
     */
    override val key = "sourceKey_${sourceKey}-patientExternalId_${patientExternalId}-healthKey_$healthKey"

}
