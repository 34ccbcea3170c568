/*
 * Wraps a place search for address screens: a typed phrase becomes a list of address predictions,
 * and a chosen prediction becomes a Location, both as Observables. getLocation adds no error
 * handling of its own.
 */
package md.medici.medici.main.address

import android.content.Context

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.TypeFilter

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.main.address.PredictionResult.AutoCompleteResult
import md.medici.medici.utils.placesSearch.PlacesSearch

import timber.log.Timber

class AddressViewModel @Inject constructor(
    private val context: Context,
    private val placesSearch: PlacesSearch,
    override val analyticsHandler: AnalyticsHandler
) : BaseAddressViewModel(analyticsHandler) {

    fun loadAutocompletePredictions(phrase: String, countryCode: CountryCode): Observable<List<PredictionResult>> {
        // The search is limited to addresses in the given country. A failure is logged, then
        // replaced by an empty list before mapping, so the caller's stream gets no results instead
        // of an error.
        return placesSearch.loadAutocompletePredictions(
            phrase,
            TypeFilter.ADDRESS,
            countryCode = countryCode
        ).doOnError { Timber.w(it, "Cannot complete autocomplete") }
            .onErrorReturnItem(emptyList())
            .map { predictions -> predictions.map { AutoCompleteResult(it) } }
    }

    fun getLocation(prediction: AutocompletePrediction): Observable<Location> {
        return placesSearch.getLocation(context, prediction)
    }
}
