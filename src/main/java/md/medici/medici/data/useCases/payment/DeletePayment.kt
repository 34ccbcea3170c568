/*
 * Request to delete one payment, identified by the id it carries.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

class DeletePayment(val paymentId: String) : UseCase<Observable<Unit>>
