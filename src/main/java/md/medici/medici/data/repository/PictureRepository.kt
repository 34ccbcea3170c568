package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Profile picture of the current practitioner.
 */
interface PictureRepository {
    @Deprecated("Not used anymore")
    @GET("practitioners/current/picture")
    fun currentPicture(): Observable<Response<Unit>>

    /**
     * Write-Timeout: 0 is read by TimeoutInterceptor and turns off the write timeout for this
     * upload.
     */
    @POST("practitioners/current/picture")
    @Multipart
    @Headers("Write-Timeout: 0")
    fun upload(@Part image: MultipartBody.Part): Observable<Unit>
}
