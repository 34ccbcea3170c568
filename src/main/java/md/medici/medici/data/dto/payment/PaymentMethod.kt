/*
 * Wraps either card or bank account details and derives display values from them: a brand title, a
 * masked number whose template depends on the card brand, and the last four digits.
 */
package md.medici.medici.data.dto.payment

import com.stripe.android.model.CardBrand
import md.medici.medici.R
import md.medici.medici.main.settings.payment.card.CardTemplate
import md.medici.medici.utils.Title

sealed class PaymentMethod {
    class Card(val card: CardInfo) : PaymentMethod()
    class BankAccount(val bankAccount: BankAccountInfo) : PaymentMethod()

    /**
     * Bank accounts without a bankName fall back to the bank_account string resource.
     */
    val brand: Title
        get() = when (this) {
            is Card -> Title.Text(card.brand)
            is BankAccount -> bankAccount.bankName?.let { Title.Text(it) } ?: Title.Resource(R.string.bank_account)
        }

    /**
     * Diners Club and American Express are found by comparing card.brand with Stripe's CardBrand
     * display names; other cards use the default template.
     */
    val maskedNumber: String
        get() = when {
            (this is BankAccount) -> "●●●● ●●●● ${bankAccount.last4}"
            (this is Card && card.brand == CardBrand.DinersClub.displayName) -> CardTemplate.DinersTemplate(card.last4).text
            (this is Card && card.brand == CardBrand.AmericanExpress.displayName) -> CardTemplate.AmexTemplate(card.last4).text
            (this is Card) -> CardTemplate.DefaultTemplate(card.last4).text
            else -> throw IllegalArgumentException("Illegal Payment Type")
        }

    /**
     * A missing bank account last4 becomes an empty string.
     */
    val last4: String
        get() = when (this) {
            is BankAccount -> bankAccount.last4.orEmpty()
            is Card -> card.last4
        }
}
