package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.EhrSystemsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit builds the implementation. The country is sent as the `country` query parameter.
 */
interface EhrRepository {

    /** The EHR systems offered in the country with this lower-case code. */
    @GET("ehrs")
    fun getSystems(@Query("country") country: String): Observable<EhrSystemsResponse>
}
