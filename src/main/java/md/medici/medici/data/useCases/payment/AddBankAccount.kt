/*
 * Abstract base for bank-account requests, holding the payment provider and favorite flag that
 * subclasses pass in.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.PaymentProvider
import md.medici.medici.data.useCases.UseCase

abstract class AddBankAccount(val provider: PaymentProvider, val favorite: Boolean) : UseCase<Observable<Payment>>
