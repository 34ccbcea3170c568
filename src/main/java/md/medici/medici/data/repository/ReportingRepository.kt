/*
 * Uploads a support request as a multipart POST whose parts the caller builds, with a
 * Write-Timeout header of 0 attached to the request.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import okhttp3.MultipartBody
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ReportingRepository {

	@Headers("Write-Timeout: 0")
	@Multipart
	@POST("practitioners/current/requestSupport")
	fun sendReport(@Part body: List<MultipartBody.Part?>): Observable<Unit>

}
