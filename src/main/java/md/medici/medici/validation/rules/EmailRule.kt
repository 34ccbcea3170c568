/*
 * Passes when the whole string matches the shared EMAIL_PATTERN from Patterns.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule
import md.medici.medici.validation.patterns.Patterns

class EmailRule(override val message: String = "") : ValidationRule<String> {
    override fun validate(value: String): Boolean {
        return Patterns.EMAIL_PATTERN.matcher(value).matches()
    }
}
