/*
 * Searches pharmacies by zip code and an optional name. A null name leaves that query parameter
 * out. The leading slash resolves the path from the host root.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.DosespotPharmacy
import retrofit2.http.GET
import retrofit2.http.Query

interface PharmacyRepository {
    @GET("/pharmacies/search")
    fun getDosespotPharmacies(
        @Query("zip") zipCode: String,
        @Query("name") storeName: String?
    ): Observable<List<DosespotPharmacy>>
}
