package md.medici.medici.utils.converters

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.Converter

/**
 * Turns a phone number typed for [countryCode] (national, with a trunk 0, or international) into
 * the international form "+<country code><number>"; null when it is not a number of that country.
 */
class PhoneConverter(private val countryCode: CountryCode) : Converter<String, String?> {

    override fun convert(source: String): String? {
        val digits = source.filter { it.isDigit() }
        val (prefix, lengths) = when (countryCode) {
            CountryCode.US -> "1" to 10..10
            CountryCode.ZA -> "27" to 9..9
            CountryCode.NA -> "264" to 7..9
        }
        val national = when {
            // A leading plus marks an international number, which must carry this country's code;
            // any other code gives null.
            source.trim().startsWith("+") -> if (digits.startsWith(prefix)) digits.removePrefix(prefix) else return null
            // A trunk 0 is dropped: for ZA, 082 123 4567 becomes +27821234567.
            digits.startsWith("0") -> digits.drop(1)
            // Too long to be national but starting with the code means international without the
            // plus: US 15551234567 becomes +15551234567.
            digits.length > lengths.last && digits.startsWith(prefix) -> digits.removePrefix(prefix)
            else -> digits
        }
        return if (national.length in lengths) "+$prefix$national" else null
    }
}
