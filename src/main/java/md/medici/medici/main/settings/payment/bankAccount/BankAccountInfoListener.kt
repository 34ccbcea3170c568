/*
 * Contract for the host activity: it supplies a loading indicator and receives the entered bank
 * details with the favorite flag.
 */
package md.medici.medici.main.settings.payment.bankAccount

import md.medici.medici.utils.HasActivityIndicator

interface BankAccountInfoListener: HasActivityIndicator {
    fun addBankAccount(accountDetails: BankAccountDetails, isFavorite: Boolean)
}
