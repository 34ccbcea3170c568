/*
 * Fetches pharmacies for a ZIP code and an optional name, and wraps each one as a prediction
 * result for the shared address-search list.
 */
package md.medici.medici.main.pharmacy

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.useCases.pharmacy.GetPharmacies
import md.medici.medici.data.useCases.pharmacy.GetPharmaciesHandler
import md.medici.medici.main.address.BaseAddressViewModel
import md.medici.medici.main.address.PredictionResult
import timber.log.Timber

class PharmacyViewModel @Inject constructor(
    private val getPharmaciesHandler: GetPharmaciesHandler,
    analyticsHandler: AnalyticsHandler,
) : BaseAddressViewModel(analyticsHandler) {

    fun getDosespotPharmacies(zipCode: String, searchText: String?): Observable<List<PredictionResult>> {
        return getPharmaciesHandler.execute(GetPharmacies(zipCode, searchText))
            .doOnError {
                Timber.w(it, "Unable to find pharmacy")
            }
            .onErrorReturnItem(listOf())
            .map { it.map { PredictionResult.PharmacyResult(it) } }
    }


}
