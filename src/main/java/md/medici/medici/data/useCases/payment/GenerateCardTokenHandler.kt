/*
 * Turns a card into a CardToken through one of two providers. Stripe cards go through the fetched
 * Stripe key and the Stripe repository. Peach cards go to the payment repository's tokenize call;
 * a "redirect" reply first runs the 3-D Secure activity through RxActivityResult, and the token is
 * then read from that same reply. Two-digit expiry years are widened to four digits before the
 * Peach request is built.
 */
package md.medici.medici.data.useCases.payment

import android.content.Context

import com.evnovia.rxactivityresult.RxActivityResult

import io.reactivex.Observable

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import md.medici.medici.data.dto.payment.PaymentProvider
import md.medici.medici.data.dto.payment.TokenizeCardRequest
import md.medici.medici.data.dto.payment.TokenizeResponse
import md.medici.medici.data.repository.PaymentRepository
import md.medici.medici.data.repository.StripeRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.FetchParams
import md.medici.medici.data.useCases.user.FetchParamsHandler
import md.medici.medici.main.settings.payment.threeDSecure.create3DSecureActivityIntent
import md.medici.medici.utils.isProduction

import timber.log.Timber

class GenerateCardTokenHandler @Inject constructor(private val paramsHandler: FetchParamsHandler,
                                                   private val paymentRepository: PaymentRepository,
                                                   private val stripeRepository: StripeRepository,
                                                   private val context: Context) :
        UseCaseHandler<Observable<CardToken>, GenerateCardToken> {

    override fun execute(useCase: GenerateCardToken): Observable<CardToken> {
        // The when has no else branch, so adding a PaymentProvider value requires a new case here
        // before the code compiles.
        return when (useCase.provider) {
            PaymentProvider.STRIPE -> generateStripeToken(useCase)
            PaymentProvider.PEACH -> generatePeachToken(useCase)
        }
    }

    /**
     * it.card may be null, so the CardToken can carry the token id with a null card id.
     */
    private fun generateStripeToken(useCase: GenerateCardToken): Observable<CardToken> {
        return paramsHandler.execute(FetchParams())
                .flatMap { stripeRepository.createCardToken(it.stripeKey, useCase.card) }
                .map { CardToken(it.id, it.card?.id) }
    }

    private fun generatePeachToken(useCase: GenerateCardToken): Observable<CardToken> {
        // Every card field is dereferenced with !!, so a card missing its name, number, expiry or
        // CVC throws from execute itself rather than as a stream error. sandbox is true whenever
        // isProduction() returns false.
        return paymentRepository.tokenize(TokenizeCardRequest(
                useCase.card.name!!,
                useCase.card.number!!,
                useCase.card.expMonth!!,
                normalizeYear(useCase.card.expYear!!),
                useCase.card.cvc!!,
                sandbox = !isProduction()))
                .flatMap { response ->
                    when (response.status) {
                        "redirect" -> handle3DSecure(response, useCase.activityResult!!)
                        "accept" -> return@flatMap Observable.just(response)
                        else -> {
                            // Any status other than redirect or accept is only logged and the
                            // response continues; its token is then read with !!, so a missing
                            // token fails the stream.
                            Timber.w("Unknown tokenize response: ${response.status}")
                            return@flatMap Observable.just(response)
                        }
                    }
                }
                .map { CardToken(it.token!!) }
    }

    private fun handle3DSecure(response: TokenizeResponse,
                               activityResult: RxActivityResult): Observable<TokenizeResponse> {
        // The activity's result value is ignored: once it emits, the original tokenize response is
        // emitted again, so the token always comes from the first reply.
        return activityResult.start(context.create3DSecureActivityIntent(
                response.redirectUrl!!, response.redirectParams!!))
                .toObservable()
                .map { response }
    }

    // Provided card expiry year should either be a 4-digit number, or 2-digit number
    private fun normalizeYear(year: Int): Int {
        // Values outside 0..99, such as a four-digit year or a negative number, are returned
        // unchanged.
        if (year !in 0..99) {
            return year
        }

        // The century is the current year's digits without the last two, so a four-digit year
        // gives its first two digits.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        val century = currentYear.substring(0, currentYear.length - 2)

        // %02d pads to two digits, so with century "20" an input of 7 becomes 2007 and 31 becomes
        // 2031; Locale.US keeps the digits ASCII so toInt can parse them.
        return String.format(Locale.US, "%s%02d", century, year).toInt()
    }
}
