// Stand-in for the Google Places 2.x library (com.google.android.libraries.places), not served here.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter

/** [country]: ISO 3166-1 alpha-2 code the results must lie in, or null for anywhere. */
class FindAutocompletePredictionsRequest private constructor(
    val query: String,
    val typeFilter: TypeFilter?,
    val sessionToken: AutocompleteSessionToken?,
    val country: String?
) {
    class Builder internal constructor() {
        private var query = ""
        private var typeFilter: TypeFilter? = null
        private var sessionToken: AutocompleteSessionToken? = null
        private var country: String? = null

        fun setQuery(query: String) = apply { this.query = query }
        fun setTypeFilter(typeFilter: TypeFilter?) = apply { this.typeFilter = typeFilter }
        /**
         * The token is only stored here and the stub's PlacesClient never reads it, so, unlike in
         * the library, it does not tie the queries of one search together.
         */
        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun setCountry(country: String?) = apply { this.country = country }
        fun build() = FindAutocompletePredictionsRequest(query, typeFilter, sessionToken, country)
    }

    companion object {
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(
    val placeId: String,
    val placeFields: List<Place.Field>,
    val sessionToken: AutocompleteSessionToken?
) {
    class Builder internal constructor(private val placeId: String, private val placeFields: List<Place.Field>) {
        private var sessionToken: AutocompleteSessionToken? = null

        fun setSessionToken(token: AutocompleteSessionToken?) = apply { sessionToken = token }
        fun build() = FetchPlaceRequest(placeId, placeFields, sessionToken)
    }

    companion object {
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)
