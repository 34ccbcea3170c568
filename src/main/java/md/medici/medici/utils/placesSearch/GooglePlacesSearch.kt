/*
 * Resolves place searches into Location values using the Places SDK client and the Android
 * Geocoder. Autocomplete queries and the place fetch that follows share one lazily created session
 * token. fetchPlace clears that token so the next query starts a new session. A prediction lookup
 * fetches the place, reverse-geocodes its coordinates and converts both into a Location, while a
 * free-text lookup geocodes the name directly. Either lookup can reject a partial address with a
 * localized error.
 */
package md.medici.medici.utils.placesSearch

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient

import io.reactivex.Observable

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.converters.AddressToLocationConverter
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.mapErrorLocalized
import md.medici.medici.utils.extensions.toObservable

import timber.log.Timber

class GooglePlacesSearch @Inject constructor(
    context: Context
) : PlacesSearch {

    private val placesClient: PlacesClient

    init {
        placesClient = Places.createClient(context)
    }

    /**
     * The getter creates a token on the first read after a reset, so every read returns the same
     * session until fetchPlace sets it back to null.
     */
    private var sessionToken: AutocompleteSessionToken? = null
        get() {
            if (field == null)
                field = AutocompleteSessionToken.newInstance()

            return field
        }

    /**
     * The country code is serialized to JSON and its surrounding quotes are stripped, so a code
     * that serializes as a JSON string is passed as its bare value, and a null code passes null.
     */
    override fun loadAutocompletePredictions(phrase: String, filter: TypeFilter?, types: List<Place.Type>, countryCode: CountryCode?): Observable<List<AutocompletePrediction>> {
        return placesClient.findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder()
                .setQuery(phrase)
                .setTypeFilter(filter)
                .setSessionToken(sessionToken)
                .setCountry(countryCode?.let { Json.encodeToString(it).removeSurrounding("\"") })
                .build()
        )
            .toObservable()
            .mapErrorLocalized()
            .map { it.value?.autocompletePredictions ?: emptyList() }
            .map {
                // With an empty types list every prediction is kept; otherwise a prediction
                // survives only if it shares at least one place type with the list.
                if (types.isNotEmpty())
                    it.filter { it.placeTypes.intersect(types).isNotEmpty() }
                else
                    it
            }
    }

    override fun getLocation(
        context: Context,
        prediction: AutocompletePrediction,
        expectFullAddress: Boolean
    ): Observable<Location> {
        return fetchPlace(context, prediction)
            .map { location(it.second, it.first.name.toString(), it.first.address.toString()) }
            .map {
                // A throw inside map reaches subscribers as onError carrying the localized
                // not-full message.
                if (expectFullAddress && !it.isFullAddress) {
                    throw MediciException.LocalError(context.getString(R.string.address_not_full));
                }
                it
            }
    }

    override fun getLocation(
        context: Context,
        locationName: String,
        expectFullAddress: Boolean
    ): Observable<Location> {
        // The geocoding runs synchronously on the subscribing thread, and only the first match is
        // requested.
        return Observable.create {
            val geocoder = Geocoder(context, Locale.getDefault())

            try {
                val addresses = geocoder.getFromLocationName(locationName, 1)
                // A null or empty result ends the stream with an error instead of emitting
                // anything.
                if (addresses.isNullOrEmpty()) {
                    it.onError(MediciException.LocalError(context.getString(R.string.manual_address_error)))
                    return@create
                }

                val location = location(addresses[0])

                if (expectFullAddress && !location.isFullAddress) {
                    it.onError(MediciException.LocalError(context.getString(R.string.address_not_full)))
                    return@create
                }

                it.onNext(location)
                it.onComplete()
            } catch (e: IOException) {
                // Thrown inside the create block, this reaches subscribers as onError with the
                // resolve-error message.
                throw MediciException.LocalError(context.getString(R.string.address_resolve_error))
            }
        }
    }

    /**
     * Requests the place's ID, name, coordinates and address, then reverse-geocodes the
     * coordinates and pairs the Place with the first Address found.
     */
    private fun fetchPlace(context: Context, placePrediction: AutocompletePrediction): Observable<Pair<Place, Address>> {
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.LAT_LNG,
            Place.Field.ADDRESS
        )

        // Construct a request object, passing the place ID and fields array.
        val fetchPlaceRequest = FetchPlaceRequest.builder(placePrediction.placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()

        // Clearing the token after the request is built closes this session, so the next
        // sessionToken read creates a fresh one.
        sessionToken = null

        return placesClient.fetchPlace(fetchPlaceRequest)
            .toObservable()
            .mapErrorLocalized()
            .map { response ->
                val geocoder = Geocoder(context, Locale.getDefault())

                try {
                    // A missing response, place or coordinates throws NullPointerException, which
                    // the catch below logs and maps to the unable-to-resolve error.
                    val place = response.value?.place!!

                    val addresses = geocoder.getFromLocation(place.latLng!!.latitude, place.latLng!!.longitude, 1)
                    return@map Pair(place, addresses!!.first())
                } catch (e: IOException) {
                    throw MediciException.LocalError(context.getString(R.string.address_resolve_error))
                } catch (e: NullPointerException) {
                    Timber.e(e, "Missing Data")
                    throw MediciException.LocalError(context.getString(R.string.address_unable_to_resolve))
                }
            }
    }

    /**
     * The free-text geocoding path leaves out both the place name and the Places address.
     */
    private fun location(address: Address, placeName: String? = null, googleAddress: String? = null): Location {
        return AddressToLocationConverter(placeName, googleAddress).convert(address)
    }
}
