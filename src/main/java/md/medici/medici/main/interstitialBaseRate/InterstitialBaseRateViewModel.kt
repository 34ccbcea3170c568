/*
 * Holds the screen's data work. save wraps a Price's amount and summary in a SetBaseRateAndSummary
 * request, passes it to the injected handler, and tracks the returned Observable in
 * activityIndicator. setBaseRateFeatureShown writes a flag to user storage.
 */
package md.medici.medici.main.interstitialBaseRate

import androidx.lifecycle.ViewModel

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.customRates.SetBaseRateAndSummary
import md.medici.medici.data.useCases.customRates.SetBaseRateAndSummaryHandler
import md.medici.medici.utils.extensions.getOrZero
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class InterstitialBaseRateViewModel @Inject constructor(
    private val setBaseRateAndSummaryHandler: SetBaseRateAndSummaryHandler,
    private val userDataStorage: UserDataStorage,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    /**
     * This is public so callers can observe it, and save is the only code here that feeds it.
     */
    val activityIndicator = RxActivityIndicator()

    fun save(price: Price): Observable<Price> {
        return setBaseRateAndSummaryHandler.execute(
            SetBaseRateAndSummary(
                price.amount.getOrZero(),
                price.summary
            )
        )
            .trackActivity(activityIndicator)
    }

    fun setBaseRateFeatureShown() {
        // This is set to true each time the activity's initView runs, and nothing here sets it
        // back to false.
        userDataStorage.customRateBillingFeatureShown = true
    }
}
