package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/**
 * An address with optional coordinates; [countryCode] is the ISO country code as the server sends it.
 */
@Serializable
data class Location(
    val name: String? = null,
    val streetNumber: String? = null,
    val street: String? = null,
    val apartment: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
) : java.io.Serializable {

    /** A street, a city and a postal code are all present. */
    val isFullAddress: Boolean
        get() = !street.isNullOrBlank() && !city.isNullOrBlank() && !postalCode.isNullOrBlank()
}
