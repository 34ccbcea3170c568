/*
 * Models an IP-based location decoded by kotlinx.serialization, with snake_case JSON keys mapped
 * to camelCase properties.
 */
package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text fields default to null and may be absent; latitude and longitude have no default, so
 * decoding fails without them.
 */
@Serializable
data class LocationByIp(
    val ip: String? = null,
    @SerialName("continent_code")
    val continentCode: String? = null,
    @SerialName("continent_name")
    val continentName: String? = null,
    @SerialName("country_code")
    val countryCode: String? = null,
    @SerialName("country_name")
    val countryName: String? = null,
    @SerialName("region_code")
    val regionCode: String? = null,
    @SerialName("region_name")
    val regionName: String? = null,
    val city: String? = null,
    val zip: String? = null,
    val latitude: Double,
    val longitude: Double
)
