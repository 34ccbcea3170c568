/*
 * Parameterless request for the user's list of payments.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.useCases.UseCase

class Payments : UseCase<Observable<List<Payment>>>
