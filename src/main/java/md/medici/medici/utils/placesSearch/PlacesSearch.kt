/*
 * Declares place lookups that return Observables. One loads autocomplete predictions for a phrase,
 * optionally narrowed by type filter, place types and country. The others resolve a chosen
 * prediction or a free-text name into a Location.
 */
package md.medici.medici.utils.placesSearch

import android.content.Context

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter

import io.reactivex.Observable

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location

interface PlacesSearch {
    fun loadAutocompletePredictions(phrase: String, filter: TypeFilter? = null, types: List<Place.Type> = listOf(), countryCode: CountryCode? = null): Observable<List<AutocompletePrediction>>

    /**
     * Both lookups demand a full address unless the caller passes false.
     */
    fun getLocation(
        context: Context,
        prediction: AutocompletePrediction,
        expectFullAddress: Boolean = true
    ): Observable<Location>

    fun getLocation(
        context: Context,
        locationName: String,
        expectFullAddress: Boolean = true
    ): Observable<Location>
}
