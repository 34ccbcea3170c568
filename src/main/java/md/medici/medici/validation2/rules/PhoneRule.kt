/*
 * Validates phone strings in two ways, depending on whether a country code is given; the type is
 * always PHONE.
 */
package md.medici.medici.validation2.rules

import android.util.Patterns

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.Title
import md.medici.medici.utils.converters.PhoneConverter
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class PhoneRule(
    val countryCode: CountryCode? = null,
    override val error: Title = Title.Text(""),
    ) : ValidationRule<String, String>() {
    override val type: ValidationType = ValidationType.PHONE

    /**
     * With a country code, the converter's output is the result; without one, the whole string
     * must match the platform phone pattern.
     */
    override fun test(value: String): String? =
        if (countryCode != null) PhoneConverter(countryCode).convert(value) else
        if (Patterns.PHONE.matcher(value).matches()) value else null
}
