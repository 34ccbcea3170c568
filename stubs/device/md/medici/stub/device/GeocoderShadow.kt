// Stand-in for the device's Geocoder (Robolectric's answers nothing): a Robolectric shadow, named in
// robolectric.properties, that geocodes from the Places stand-in's places (stubs/java/com/google/android/libraries/places).
package md.medici.stub.device

import android.location.Address
import android.location.Geocoder
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Geocoder.getFromLocation gives the place nearest to the coordinates; getFromLocationName the place whose text
 * holds every word of the name, the shortest such first, with its street only when the name holds the street's words.
 */
@Implements(Geocoder::class)
class GeocoderShadow {
    /**
     * Coordinates out of range are not rejected here. Geocoder throws IllegalArgumentException for
     * a latitude outside -90..90 or a longitude outside -180..180.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        PlacesClient.PLACES.sortedBy { (it.lat - latitude) * (it.lat - latitude) + (it.lng - longitude) * (it.lng - longitude) }
            .take(maxResults).map { address(it, withStreet = true) }

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> {
        val asked = words(locationName)
        if (asked.isEmpty()) return emptyList()
        return PlacesClient.PLACES.filter { words("${it.name}, ${it.area}").containsAll(asked) }
            .sortedBy { words("${it.name}, ${it.area}").size }
            .take(maxResults)
            .map { address(it, withStreet = it.type == Place.Type.STREET_ADDRESS && asked.containsAll(words(it.name))) }
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }.toSet()

    /**
     * The place's parts: for a street address, its name is "number street" and its area "city[ postcode], [state ]
     * [postcode], country"; for a city, its area is "[state, ]country". Words with a digit are the postcode.
     */
    private fun address(place: PlacesClient.Known, withStreet: Boolean) = Address(Locale.getDefault()).apply {
        val parts = place.area.split(", ").dropLast(1).map { part -> part.split(" ").partition { w -> w.none(Char::isDigit) } }
        val street = place.type == Place.Type.STREET_ADDRESS
        locality = if (street) parts.firstOrNull()?.first?.joinToString(" ") else place.name
        adminArea = parts.drop(if (street) 1 else 0).flatMap { it.first }.joinToString(" ").ifEmpty { null }
        postalCode = parts.flatMap { it.second }.joinToString(" ").ifEmpty { null }
        if (withStreet) {
            subThoroughfare = place.name.substringBefore(" ")
            thoroughfare = place.name.substringAfter(" ")
        }
        featureName = if (withStreet || !street) place.name else postalCode ?: locality
        countryCode = place.country
        countryName = place.area.substringAfterLast(", ")
        latitude = place.lat
        longitude = place.lng
        setAddressLine(0, if (withStreet || !street) "${place.name}, ${place.area}" else place.area)
    }
}
