/*
 * Checks a month/year string: exactly one slash, both parts integers, month 1 to 12.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule

class ExpirationDateValidationRule(override val message: String = "")
    : ValidationRule<String> {

    override fun validate(value: String): Boolean {
        val array = value.split("/")
        // "13/25" fails on the month, "1/2/25" on the part count, "01/ab" on the year.
        if (array.size != 2 ||
                array[0].toIntOrNull() == null ||
                array[1].toIntOrNull() == null) {
            return false
        }

        val month = array[0].toInt()

        // The year is not checked beyond being an integer.
        return month in 1..12
    }
}
