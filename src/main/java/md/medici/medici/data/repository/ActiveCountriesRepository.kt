/*
 * Retrofit API that fetches the active countries; because the path starts with a slash, it
 * resolves against the host root.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.ActiveCountriesResponse
import retrofit2.http.GET

interface ActiveCountriesRepository {

    @GET("/countries?activeOnly=true")
    fun getActiveCountries(): Observable<ActiveCountriesResponse>
}
