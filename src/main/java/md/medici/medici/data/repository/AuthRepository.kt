/*
 * Retrofit API for practitioner login, password reset and password recovery, each a POST whose
 * argument is serialized as the request body.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.Credentials
import md.medici.medici.data.dto.Email
import md.medici.medici.data.dto.LoginResponse
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.Phone
import md.medici.medici.data.dto.ResetPasswordRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthRepository {
    @POST("practitioners/login")
    fun login(@Body credentials: Credentials): Observable<LoginResponse>

    @POST("practitioners/resetPassword")
    fun resetPassword(@Body request: ResetPasswordRequest): Observable<Unit>

    /**
     * Recovery by email and recovery by phone share this endpoint; the body type decides which
     * identifier is sent.
     */
    @POST("practitioners/password")
    fun forgotPasswordEmail(@Body email: Email): Observable<Message>

    @POST("practitioners/password")
    fun forgotPasswordPhone(@Body phone: Phone): Observable<Message>
}
