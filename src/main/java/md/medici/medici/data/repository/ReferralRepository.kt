/*
 * Declares a Retrofit POST that sends a referral letter as the request body to the consultation
 * named in the path.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.Referral
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ReferralRepository {
	@POST("consultations/{consultId}/referralLetters")
	fun sendReferral(@Path("consultId") consultId: String, @Body referral: Referral): Observable<Unit>
}
