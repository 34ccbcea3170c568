package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/** The countries the service runs in; an unknown country code decodes as null. */
@Serializable
data class ActiveCountriesResponse(
    val countries: List<ActiveCountry> = emptyList(),
) {
    /**
     * The default lets an entry without countryCode decode as null.
     */
    @Serializable
    data class ActiveCountry(
        val countryCode: CountryCode? = null,
    )
}
