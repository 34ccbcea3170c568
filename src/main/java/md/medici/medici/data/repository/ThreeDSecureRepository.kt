/*
 * Posts 3-D Secure parameters as a form to a full URL chosen at call time, and returns the raw
 * response body unparsed.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ThreeDSecureRepository {
	/**
	 * Retrofit leaves a null connector out of the form.
	 */
	@FormUrlEncoded
	@POST
	fun post3DSecureParams(
		@Url url: String,
		@Field("connector") connector: String?,
		@Field("MD") md: String,
		@Field("PaReq") paReq: String,
		@Field("TermUrl") termUrl: String
	): Observable<ResponseBody>
}
