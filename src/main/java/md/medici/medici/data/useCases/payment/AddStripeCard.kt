/*
 * Stripe card request adding a card id and optional last four SSN digits, provider fixed.
 */
package md.medici.medici.data.useCases.payment

import md.medici.medici.data.dto.payment.PaymentProvider

class AddStripeCard(
        token: String,
        val cardId: String,
        isFavorite: Boolean,
        val last4ofSSN: String? = null) : AddCard(PaymentProvider.STRIPE, token, isFavorite)
