/*
 * Hides Stripe tokenization behind RxJava: a card or a bank account is turned into a Token, using
 * an API key passed with each call.
 */
package md.medici.medici.data.repository

import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.Card
import com.stripe.android.model.Token
import io.reactivex.Observable

interface StripeRepository {
	fun createCardToken(apiKey: String, card: Card): Observable<Token>
	fun createBankAccountToken(apiKey: String, tokenParams: BankAccountTokenParams): Observable<Token>
}
