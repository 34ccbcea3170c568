/*
 * Turns rate edits into calls on two use-case handlers and exposes their shared busy state. Each
 * save wraps its handler's Observable with trackActivity on one RxActivityIndicator.
 * activityIndicator therefore reflects either request while it is tracked, and callers must
 * subscribe to the returned Observable.
 */
package md.medici.medici.main.settings.payment.consultRate

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.useCases.customRates.SendFlexibleRate
import md.medici.medici.data.useCases.customRates.SendFlexibleRateHandler
import md.medici.medici.data.useCases.payment.UpdateConsultRate
import md.medici.medici.data.useCases.payment.UpdateConsultRateHandler
import md.medici.medici.utils.extensions.orZero
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class UpdateConsultRateViewModel @Inject constructor(
        private val updateConsultRateHandler: UpdateConsultRateHandler,
        private val sendFlexibleRateHandler: SendFlexibleRateHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    /**
     * One indicator for both saves. The activity returns it from getUpdateConsultRateIndicator.
     */
    val activityIndicator = RxActivityIndicator()

    fun save(price: Price): Observable<Price> =
        updateConsultRateHandler.execute(UpdateConsultRate(price.amount.orZero))
            .trackActivity(activityIndicator)

    fun saveFlexibleRate(price: Price, consultId: String): Observable<Unit> =
        sendFlexibleRateHandler.execute(SendFlexibleRate(price, consultId)).trackActivity(activityIndicator)
}
