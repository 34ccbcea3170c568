/*
 * Retrofit API that downloads a file from a full URL given at call time, sending a Read-Timeout: 0
 * header, and returns the raw Response so callers can check the status and read the body.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface AmazonRepository {

    @GET
    @Headers("Read-Timeout: 0")
    fun downloadFile(@Url url: String): Observable<Response<ResponseBody>>

}
