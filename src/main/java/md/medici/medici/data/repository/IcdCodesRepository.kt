/*
 * Searches ICD-10 codes by a free-text phrase. When limit is left null, Retrofit omits the size
 * parameter.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.IcdCodesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface IcdCodesRepository {
    @GET("insurance/icd10/search")
    fun codes(@Query("q") phrase: String, @Query("size") limit: Int? = null): Observable<IcdCodesResponse>
}
