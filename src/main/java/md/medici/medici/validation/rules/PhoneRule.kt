/*
 * Checks a phone number: with a country code it needs a non-null result from PhoneConverter for
 * that country, otherwise it must match Android's general phone pattern.
 */
package md.medici.medici.validation.rules

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.converters.PhoneConverter
import md.medici.medici.validation.ValidationRule

class PhoneRule(val countryCode: CountryCode? = null,
                override val message: String = "")
    : ValidationRule<String> {

    override fun validate(value: String): Boolean {
        countryCode?.let {
            val converter = PhoneConverter(it)
            return converter.convert(value) != null
        } ?: run {
            return android.util.Patterns.PHONE.matcher(value).matches()
        }
    }

}
