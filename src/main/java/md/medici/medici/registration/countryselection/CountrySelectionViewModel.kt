/*
 * Supplies the selection screen's country list by running the active-countries use case. Through
 * AnalyticsHandlerViewModel it also exposes the injected analytics handler for the fragment's
 * tracking calls.
 */
package md.medici.medici.registration.countryselection

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.useCases.activeCountries.FetchActiveCountries
import md.medici.medici.data.useCases.activeCountries.FetchActiveCountriesHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

class CountrySelectionViewModel @Inject constructor(
        override val analyticsHandler: AnalyticsHandler,
        private val fetchActiveCountriesHandler: FetchActiveCountriesHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    fun fetchCountries(errorHandler: ErrorHandler): Observable<List<CountryCode>> {
        // The fragment subscribes with only an onNext callback, so errors are left to this
        // operator and the handler passed in.
        return fetchActiveCountriesHandler.execute(FetchActiveCountries())
                .catchErrorJustComplete(errorHandler)
    }
}
