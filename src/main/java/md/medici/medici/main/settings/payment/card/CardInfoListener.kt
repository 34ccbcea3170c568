package md.medici.medici.main.settings.payment.card

import com.stripe.android.model.Card
import md.medici.medici.utils.HasActivityIndicator

/**
 * The host activity implements this so the card fragment can report a card and share its activity
 * indicator.
 */
interface CardInfoListener: HasActivityIndicator {
    /**
     * Called to save a validated card
     */
    fun saveCard(card: Card, isFavorite: Boolean)
}
