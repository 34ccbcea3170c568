/*
 * Peach card request; the provider is fixed, and only token and favorite vary.
 */
package md.medici.medici.data.useCases.payment

import md.medici.medici.data.dto.payment.PaymentProvider

class AddPeachCard(token: String, isFavorite: Boolean) : AddCard(PaymentProvider.PEACH, token, isFavorite)
