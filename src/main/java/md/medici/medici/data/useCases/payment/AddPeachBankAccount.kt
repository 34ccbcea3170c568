/*
 * Peach bank-account request carrying routing and account numbers, with the provider fixed to
 * PEACH.
 */
package md.medici.medici.data.useCases.payment

import md.medici.medici.data.dto.payment.PaymentProvider

class AddPeachBankAccount(val routingNumber: String, val accountNumber: String, favorite: Boolean)
    : AddBankAccount(PaymentProvider.PEACH, favorite)
