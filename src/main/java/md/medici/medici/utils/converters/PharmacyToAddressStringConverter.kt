package md.medici.medici.utils.converters

import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.utils.Converter

/**
 * A pharmacy as one line: "<name>, <address>, <city>, <state> <postal code>", blank parts left
 * out.
 */
class PharmacyToAddressStringConverter : Converter<Pharmacy, String> {

    /**
     * Only state and postal code share a space, so a pharmacy with no state still shows its postal
     * code.
     */
    override fun convert(source: Pharmacy): String = listOf(
        source.name,
        source.address,
        source.city,
        join(" ", source.state, source.postalCode)
    ).joinNotBlank(", ")
}
