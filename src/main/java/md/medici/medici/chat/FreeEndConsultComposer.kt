/*
 * Turns each practitioner emission into a flag that is true unless the plan is PREMIUM with a
 * pricing model that is not free; a missing pricing model counts as free. Repeated equal flags are
 * dropped.
 */
package md.medici.medici.chat

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.subscription.SubscriptionPlan

class FreeEndConsultComposer :
    ObservableTransformer<Practitioner, Boolean> {

    override fun apply(upstream: Observable<Practitioner>): ObservableSource<Boolean> =
        upstream.map {
            it.subscriptionPlan != SubscriptionPlan.PREMIUM || (it.pricingModel?.isFree() ?: true)
        }
            .distinctUntilChanged()
}
