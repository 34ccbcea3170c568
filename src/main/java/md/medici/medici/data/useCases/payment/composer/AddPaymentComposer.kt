/*
 * Transformer for a payment stream that returns the upstream unchanged, so payments reach
 * subscribers exactly as emitted.
 */
package md.medici.medici.data.useCases.payment.composer

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel

class AddPaymentComposer(
        private val profileModel: ProfileModel
) : ObservableTransformer<Payment, Payment> {


    override fun apply(upstream: Observable<Payment>): Observable<Payment> {

        return upstream
    }
}
