package md.medici.medici.utils.converters

import android.location.Address
import md.medici.medici.data.dto.Location
import md.medici.medici.utils.Converter

/**
 * A geocoded address as the app's location. placeName names it (a practice picked in the place
 * search); googleAddress, the place search's address text, gives the street when the geocoder has
 * none (its first comma-separated part).
 */
class AddressToLocationConverter(
    private val placeName: String? = null,
    private val googleAddress: String? = null
) : Converter<Address, Location> {

    /**
     * Each geocoder field may be null: the street falls back to the first part of googleAddress
     * ("12 Main St, Springfield" gives "12 Main St"), the city to the sub-admin area, and unset
     * coordinates stay null.
     */
    override fun convert(source: Address): Location = Location(
        name = placeName,
        streetNumber = source.subThoroughfare,
        street = source.thoroughfare ?: googleAddress?.substringBefore(",")?.trim()?.takeIf { it.isNotEmpty() },
        city = source.locality ?: source.subAdminArea,
        state = source.adminArea,
        postalCode = source.postalCode,
        countryCode = source.countryCode,
        latitude = if (source.hasLatitude()) source.latitude else null,
        longitude = if (source.hasLongitude()) source.longitude else null
    )
}
