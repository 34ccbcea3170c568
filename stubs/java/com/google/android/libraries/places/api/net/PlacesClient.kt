// Stand-in for the Google Places 2.x library (com.google.android.libraries.places), not served here.
package com.google.android.libraries.places.api.net

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter

/**
 * Searches a small list of places (no network here): cities and street addresses whose text
 * contains the query, those starting with it first, at most [MAX_RESULTS].
 */
class PlacesClient internal constructor() {

    class Known(val id: String, val type: Place.Type, val name: String, val area: String, val country: String, val lat: Double, val lng: Double)

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.trim()
        val type = when (request.typeFilter) {
            TypeFilter.CITIES -> Place.Type.LOCALITY
            TypeFilter.ADDRESS -> Place.Type.STREET_ADDRESS
            null -> null
        }
        val found = if (query.isEmpty()) emptyList() else PLACES
            .filter { type == null || it.type == type }
            .filter { request.country == null || it.country.equals(request.country, ignoreCase = true) }
            .filter { "${it.name}, ${it.area}".contains(query, ignoreCase = true) }
            .sortedByDescending { it.name.startsWith(query, ignoreCase = true) }
            .take(MAX_RESULTS)
            .map { AutocompletePrediction(it.id, listOf(it.type), it.name, it.area, query) }
        /**
         * Tasks.forResult gives a task that is already complete, with no network wait, whereas the
         * library's task completes later; listeners added afterwards still get the result.
         */
        return Tasks.forResult(FindAutocompletePredictionsResponse(found))
    }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val known = PLACES.firstOrNull { it.id == request.placeId }
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.ERROR, "No place with id ${request.placeId}")))
        val fields = request.placeFields
        return Tasks.forResult(FetchPlaceResponse(Place(
            known.id.takeIf { Place.Field.ID in fields },
            known.name.takeIf { Place.Field.NAME in fields },
            "${known.name}, ${known.area}".takeIf { Place.Field.ADDRESS in fields },
            LatLng(known.lat, known.lng).takeIf { Place.Field.LAT_LNG in fields }
        )))
    }

    companion object {
        private const val MAX_RESULTS = 5
        /** The places searched; the Geocoder stand-in (stubs/device) geocodes from them too */
        val PLACES = listOf(
            Known("city-new-york", Place.Type.LOCALITY, "New York", "NY, USA", "US", 40.7128, -74.0060),
            Known("city-los-angeles", Place.Type.LOCALITY, "Los Angeles", "CA, USA", "US", 34.0522, -118.2437),
            Known("city-chicago", Place.Type.LOCALITY, "Chicago", "IL, USA", "US", 41.8781, -87.6298),
            Known("city-houston", Place.Type.LOCALITY, "Houston", "TX, USA", "US", 29.7604, -95.3698),
            Known("city-san-francisco", Place.Type.LOCALITY, "San Francisco", "CA, USA", "US", 37.7749, -122.4194),
            Known("city-cape-town", Place.Type.LOCALITY, "Cape Town", "South Africa", "ZA", -33.9249, 18.4241),
            Known("city-johannesburg", Place.Type.LOCALITY, "Johannesburg", "South Africa", "ZA", -26.2041, 28.0473),
            Known("city-london", Place.Type.LOCALITY, "London", "UK", "GB", 51.5074, -0.1278),
            Known("addr-350-5th-ave", Place.Type.STREET_ADDRESS, "350 5th Avenue", "New York, NY 10118, USA", "US", 40.7484, -73.9857),
            Known("addr-233-s-wacker", Place.Type.STREET_ADDRESS, "233 South Wacker Drive", "Chicago, IL 60606, USA", "US", 41.8789, -87.6359),
            Known("addr-1-market-st", Place.Type.STREET_ADDRESS, "1 Market Street", "San Francisco, CA 94105, USA", "US", 37.7942, -122.3950),
            Known("addr-19-dock-rd", Place.Type.STREET_ADDRESS, "19 Dock Road", "Cape Town, 8001, South Africa", "ZA", -33.9065, 18.4195),
            Known("addr-10-downing-st", Place.Type.STREET_ADDRESS, "10 Downing Street", "London SW1A 2AA, UK", "GB", 51.5034, -0.1276)
        )
    }
}
