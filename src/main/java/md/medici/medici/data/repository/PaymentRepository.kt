/*
 * Manages the current practitioner's payment methods and default price, Stripe account
 * requirements, card tokenizing and the fee calculator. Payment methods are listed, added, marked
 * favorite and deleted under one base path. The method's id is appended for the per-method calls.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.FeeShare
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.payment.Balances
import md.medici.medici.data.dto.payment.Favorite
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.PeachPaymentMethod
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.StripePaymentMethod
import md.medici.medici.data.dto.payment.StripeRequirementsResponse
import md.medici.medici.data.dto.payment.StripeTrigger
import md.medici.medici.data.dto.payment.TokenizeCardRequest
import md.medici.medici.data.dto.payment.TokenizeResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentRepository {
    @GET("practitioners/current/paymentMethods")
    fun payments(): Observable<List<Payment>>

    @GET("practitioners/current/defaultPrice")
    fun defaultPrice(): Observable<Price>

    @Deprecated("Not in use anymore")
    @GET("practitioners/current/balances")
    fun balances(): Observable<Map<String, Balances>>

    /**
     * Sends the price as an integer query parameter, and the server answers with the resulting
     * FeeShare.
     */
    @GET("commissions/feeCalculator")
    fun calculateShare(@Query("price") price: Int): Observable<FeeShare>

    @POST("practitioners/current/stripe/requirements/update")
    fun fixStripeRequirements(@Body trigger: StripeTrigger): Observable<Message>

    @GET("practitioners/current/stripe/requirements")
    fun getStripeRequirements(): Observable<StripeRequirementsResponse>

    /**
     * Two overloads post to the same path. Retrofit serializes whichever body type the caller
     * passes, PeachPaymentMethod or StripePaymentMethod.
     */
    @POST("practitioners/current/paymentMethods")
    fun addPaymentMethod(@Body request: PeachPaymentMethod): Observable<Payment>

    @POST("practitioners/current/paymentMethods")
    fun addPaymentMethod(@Body request: StripePaymentMethod): Observable<Payment>

    @POST("pay/tokenize")
    fun tokenize(@Body request: TokenizeCardRequest): Observable<TokenizeResponse>

    @DELETE("practitioners/current/paymentMethods/{paymentId}")
    fun delete(@Path("paymentId") paymentId: String): Observable<Unit>

    /**
     * A POST to a single method's path with a Favorite body, answered with the updated Payment.
     */
    @POST("practitioners/current/paymentMethods/{paymentId}")
    fun setFavorite(
        @Path("paymentId") paymentId: String, @Body body: Favorite
    ): Observable<Payment>

    /**
     * Unlike the rest of this interface, this call sits under patients/current rather than
     * practitioners/current.
     */
    @POST("patients/current/repeatDeclinedPayments")
    fun repeatDeclinedPayment(): Observable<Unit>
}
