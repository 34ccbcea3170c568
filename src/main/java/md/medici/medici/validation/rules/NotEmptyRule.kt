/*
 * Fails on empty or whitespace-only strings; any other text passes.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule

class NotEmptyRule(override val message: String = "") : ValidationRule<String> {
    override fun validate(value: String): Boolean {
        return !value.isBlank()
    }
}
