/*
 * Request to set or clear the favourite flag of one payment, using the value it carries.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.useCases.UseCase

class SetFavoritePayment(val paymentId: String, val isFavorite : Boolean)
    : UseCase<Observable<Payment>>
