/*
 * Transformer for a Unit stream that returns the upstream unchanged, so completion and errors pass
 * straight through.
 */
package md.medici.medici.data.useCases.payment.composer

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import md.medici.medici.data.models.ProfileModel

class DeletePaymentComposer(
        private val paymentId: String,
        private val profileModel: ProfileModel
) : ObservableTransformer<Unit, Unit> {

    override fun apply(upstream: Observable<Unit>): Observable<Unit> {

        return upstream
    }
}
