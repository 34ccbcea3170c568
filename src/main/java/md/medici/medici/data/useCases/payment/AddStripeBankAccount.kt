/*
 * Stripe bank-account request holding a Stripe Token and the last four SSN digits, provider fixed.
 */
package md.medici.medici.data.useCases.payment

import com.stripe.android.model.Token
import md.medici.medici.data.dto.payment.PaymentProvider

class AddStripeBankAccount(
        val token: Token,
        val last4ofSSN: String,
        favorite: Boolean) : AddBankAccount(PaymentProvider.STRIPE, favorite)
