/*
 * Wraps the Stripe SDK's callback-based token calls in Observable.create, so nothing is requested
 * until a subscriber arrives. Each subscription builds a new Stripe client from the stored Context
 * and the given key. Each observable either emits one Token and then completes, or errors with the
 * SDK's exception.
 */
package md.medici.medici.data.repository

import android.content.Context
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.Card
import com.stripe.android.model.Token
import io.reactivex.Observable

class StripeRepositoryImpl(private val context: Context) : StripeRepository {
	override fun createCardToken(apiKey: String, card: Card): Observable<Token> {
		return Observable.create { observer ->
			Stripe(context, apiKey).createCardToken(card,
				callback = object : ApiResultCallback<Token> {
					override fun onSuccess(result: Token) {
						observer.onNext(result)
						// onComplete follows the single onNext, which ends the stream after the
						// token.
						observer.onComplete()
					}

					override fun onError(e: Exception) {
						// The SDK's exception reaches subscribers unchanged.
						observer.onError(e)
					}
				}
			)
		}
	}

	/**
	 * Uses the same callback bridge as createCardToken, applied to bank account parameters.
	 */
	override fun createBankAccountToken(apiKey: String, tokenParams: BankAccountTokenParams): Observable<Token> {
		return Observable.create { observer ->
			Stripe(context, apiKey).createBankAccountToken(tokenParams,
				callback = object : ApiResultCallback<Token> {
					override fun onSuccess(result: Token) {
						observer.onNext(result)
						observer.onComplete()
					}

					override fun onError(e: Exception) {
						observer.onError(e)
					}
				}
			)
		}
	}
}
