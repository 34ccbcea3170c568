/*
 * Passes when the trimmed text has at least two characters, so " A " fails.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule

class PersonNameRule(override val message: String = "") : ValidationRule<String> {

    override fun validate(value: String): Boolean = value.trim().length > 1
}
