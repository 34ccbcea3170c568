/*
 * Fetches specialties from the server, either every specialty of one provider type or a single
 * specialty by id.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.dto.Specialty
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SpecialtiesRepository {

	@GET("specialties")
	fun all(@Query("type") providerType: ProviderType): Observable<List<Specialty>>

	/**
	 * Because this is declared as an operator, callers can write repository[id].
	 */
	@GET("specialties/{id}")
	operator fun get(@Path("id") specialtyId: String): Observable<Specialty>
}
