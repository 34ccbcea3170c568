package md.medici.medici.utils.converters

import md.medici.medici.data.dto.Location
import md.medici.medici.utils.Converter

/**
 * One-line address of a location, as shown in address fields and sent to the place search:
 * "<number> <street>, <apartment>, <city>, <state> <postal code>". Blank parts are left out, so a
 * location without an address gives an empty string.
 */
class LocationToAddressStringConverter : Converter<Location, String> {

    /**
     * Number and street, and state and postal code, are joined by a space first, so a missing half
     * leaves no stray separator.
     */
    override fun convert(source: Location): String = listOf(
        join(" ", source.streetNumber, source.street),
        source.apartment,
        source.city,
        join(" ", source.state, source.postalCode)
    ).joinNotBlank(", ")
}

internal fun join(separator: String, vararg parts: String?): String = parts.toList().joinNotBlank(separator)

/**
 * Parts are trimmed, and null or blank ones dropped; with all of them dropped the result is an
 * empty string.
 */
internal fun List<String?>.joinNotBlank(separator: String): String =
    mapNotNull { it?.trim()?.takeIf(String::isNotEmpty) }.joinToString(separator)
