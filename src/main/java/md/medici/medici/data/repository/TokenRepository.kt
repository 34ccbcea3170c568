/*
 * Exchanges a refresh-token request at the OAuth token endpoint for a new LoginResponse.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.LoginResponse
import md.medici.medici.data.dto.RefreshTokenRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenRepository {
	@POST("oauth/token")
	fun refresh(@Body request: RefreshTokenRequest): Observable<LoginResponse>
}
