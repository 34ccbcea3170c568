/*
 * Builds a masked card number for display: text joins a brand-specific bullet prefix with the last
 * four digits, and the Diners template regroups those digits to fit its spacing.
 */
package md.medici.medici.main.settings.payment.card

import com.stripe.android.model.CardBrand

sealed class CardTemplate(val brand: CardBrand?, protected val last4: String?, private val prefix: String) {
    val text get() = prefix + formatLast4()
    open fun formatLast4(): String? = last4

    class AmexTemplate(last4: String?) : CardTemplate(
        CardBrand.AmericanExpress, last4, "●●●● ●●●●●● ●"
    )

    class DefaultTemplate(last4: String?) : CardTemplate(
        null, last4, "●●●● ●●●● ●●●● "
    )

    class DinersTemplate(last4: String?) : CardTemplate(
        CardBrand.DinersClub, last4, "●●●● ●●●● ●●"
    ) {
        override fun formatLast4(): String? {
            // Only a four-character value is regrouped, so "1234" becomes "12 34" and text becomes
            // "●●●● ●●●● ●●12 34"; null or other lengths come back unchanged.
            if (last4 == null || last4.length != 4) return last4
            return "${last4.slice(0..1)} ${last4.slice(2..3)}"
        }
    }
}
