/*
 * Adds a payment card through the provider that matches the profile's country, and exposes whether
 * that country needs billing details. addCard reads the current country once and branches. For US
 * it makes a Stripe token, then registers it along with the SSN digits. For ZA it makes a Peach
 * token, passing the activity-result helper, then registers it. For NA it emits nothing. The whole
 * chain is wrapped by trackActivity, so activityIndicator reports progress while any branch runs.
 */
package md.medici.medici.main.settings.payment.card

import androidx.lifecycle.ViewModel
import com.evnovia.rxactivityresult.RxActivityResult
import com.stripe.android.model.Card
import io.reactivex.Observable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.PaymentProvider
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.AddCardHandler
import md.medici.medici.data.useCases.payment.AddPeachCard
import md.medici.medici.data.useCases.payment.AddStripeCard
import md.medici.medici.data.useCases.payment.GenerateCardToken
import md.medici.medici.data.useCases.payment.GenerateCardTokenHandler
import md.medici.medici.utils.extensions.needPaymentDetails
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

open class BaseCardViewModel(
    private val profileModel: ProfileModel,
    private val generateCardTokenHandler: GenerateCardTokenHandler,
    private val addCardHandler: AddCardHandler
) : ViewModel() {

    val activityIndicator = RxActivityIndicator()

    /**
     * Re-evaluates whenever the country stream emits, so observers must take the value they need.
     */
    val needPaymentDetails: Observable<Boolean> =
        profileModel.country.map { it.needPaymentDetails }

    fun addCard(
        card: Card,
        isFavorite: Boolean,
        last4ofSSN: String? = null,
        activityResult: RxActivityResult
    ): Observable<Payment> {
        // take(1) acts on the current country only, so a later country change cannot start a
        // second card registration.
        return profileModel.country
            .take(1)
            .flatMap {
                when (it) {
                    CountryCode.US -> {
                        addStripeCard(card, isFavorite, last4ofSSN)
                    }
                    CountryCode.ZA -> {
                        addPeachCard(card, isFavorite, activityResult)
                    }
                    // empty() completes without emitting a Payment, so callers that react to
                    // onNext do nothing for this country.
                    CountryCode.NA -> {
                        Observable.empty()
                    }
                }
            }
            .trackActivity(activityIndicator)
    }

    private fun addStripeCard(card: Card, isFavorite: Boolean, last4ofSSN: String?): Observable<Payment> {
        // Tokenization must finish before registration, because the registration needs the token
        // and its id.
        return generateCardTokenHandler.execute(GenerateCardToken(PaymentProvider.STRIPE, card))
            .flatMap {
                // The !! makes the stream fail with a NullPointerException if the token has no id.
                addCardHandler.execute(
                    AddStripeCard(
                        it.token,
                        it.id!!,
                        isFavorite,
                        last4ofSSN
                    )
                )
            }
    }

    private fun addPeachCard(card: Card, isFavorite: Boolean, activityResult: RxActivityResult): Observable<Payment> {
        return generateCardTokenHandler.execute(
            GenerateCardToken(
                PaymentProvider.PEACH,
                card,
                activityResult
            )
        )
            .flatMap {
                // Peach registration sends only the token and the favorite flag; the SSN digits
                // apply only to the Stripe path.
                addCardHandler.execute(
                    AddPeachCard(
                        it.token, isFavorite
                    )
                )
            }
    }
}
