/*
 * Request to tokenize a card with a chosen provider. activityResult may be null, but the PEACH
 * path dereferences it with !! when tokenization answers with a redirect, so it must be set there.
 */
package md.medici.medici.data.useCases.payment

import com.evnovia.rxactivityresult.RxActivityResult
import com.stripe.android.model.Card

import io.reactivex.Observable

import md.medici.medici.data.dto.payment.PaymentProvider
import md.medici.medici.data.useCases.UseCase

class GenerateCardToken(val provider: PaymentProvider,
                        val card: Card,
                        val activityResult: RxActivityResult? = null)
    : UseCase<Observable<CardToken>>
