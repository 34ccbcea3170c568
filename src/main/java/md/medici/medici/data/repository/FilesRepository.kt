/*
 * Lists, fetches, downloads, deletes and uploads documents through Retrofit. Uploads go as
 * multipart with the write timeout turned off. Downloads take a full file URL rather than a
 * document id.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.Document
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface FilesRepository {
    @GET("documents")
    fun documents(): Observable<List<Document>>

    @GET("documents/{id}")
    fun getDocumentInfo(@Path("id") documentId: String): Observable<Document>

    @GET
    @Headers("Read-Timeout: 0")
    fun downloadFile(@Url fileUrl: String): Observable<Response<ResponseBody>>

    @DELETE("documents/{id}")
    fun delete(@Path("id") id: String): Observable<Unit>

    /**
     * Upload returns a list even for one part. Write-Timeout: 0 is read by TimeoutInterceptor and
     * turns off the write timeout for this upload.
     */
    @POST("documents")
    @Multipart
    @Headers("Write-Timeout: 0")
    fun upload(@Part file: MultipartBody.Part): Observable<List<Document>>

    /**
     * The type=e-prescription query is fixed in the relative URL, so this call differs from upload
     * only by that parameter.
     */
    @POST("documents?type=e-prescription")
    @Multipart
    @Headers("Write-Timeout: 0")
    fun uploadPrescription(@Part file: MultipartBody.Part): Observable<List<Document>>
}
