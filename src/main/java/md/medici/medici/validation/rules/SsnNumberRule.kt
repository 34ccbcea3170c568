/*
 * Passes when the whole string matches the shared SSN_PATTERN from Patterns.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule
import md.medici.medici.validation.patterns.Patterns

class SsnNumberRule(override val message: String = "") : ValidationRule<String> {
    override fun validate(value: String): Boolean {
        return Patterns.SSN_PATTERN.matcher(value).matches()
    }
}
