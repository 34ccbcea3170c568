// Stand-in for the Google Places 2.x library (com.google.android.libraries.places), not served here.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

enum class TypeFilter { CITIES, ADDRESS }

/** Groups the queries of one search, up to the fetch of the chosen place. */
class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString() = id

    companion object {
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}

/** Only the fields asked for are filled. */
class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { ID, NAME, LAT_LNG, ADDRESS }

    enum class Type { LOCALITY, STREET_ADDRESS }
}

/**
 * A place matching a query: its name (primary text) and where it is (secondary text). The given
 * style marks the part of the text that matched the query.
 */
data class AutocompletePrediction(
    val placeId: String,
    val placeTypes: List<Place.Type>,
    private val primary: String,
    private val secondary: String,
    private val query: String
) {
    fun getPrimaryText(matchStyle: CharacterStyle?) = styled(primary, matchStyle)

    fun getSecondaryText(matchStyle: CharacterStyle?) = styled(secondary, matchStyle)

    fun getFullText(matchStyle: CharacterStyle?) = styled("$primary, $secondary", matchStyle)

    private fun styled(text: String, style: CharacterStyle?): SpannableString {
        val result = SpannableString(text)
        // Only the first occurrence of the whole query is marked. The library marks the matched
        // ranges that the service returns.
        val start = text.indexOf(query, ignoreCase = true)
        if (style != null && query.isNotEmpty() && start >= 0) {
            result.setSpan(CharacterStyle.wrap(style), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }
}
