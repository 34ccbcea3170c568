/*
 * Transformer for payment-list streams used with compose. apply returns the upstream observable
 * itself, so emissions pass through unaltered.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel

class UpdatePaymentsComposer(
    private val profileModel: ProfileModel
) : ObservableTransformer<List<Payment>, List<Payment>> {
    override fun apply(upstream: Observable<List<Payment>>): Observable<List<Payment>> {
        return upstream
    }

}
