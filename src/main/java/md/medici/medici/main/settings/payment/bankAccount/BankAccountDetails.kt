/*
 * Holds the account fields entered by the user, passed to the activity's addBankAccount and
 * keepAccount.
 */
package md.medici.medici.main.settings.payment.bankAccount

import md.medici.medici.data.dto.CountryCode

data class BankAccountDetails(val fullName: String,
                              val accountNumber: String,
                              val routingNumber: String,
                              val countryCode: CountryCode)
