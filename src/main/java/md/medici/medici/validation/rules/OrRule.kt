/*
 * Passes if any inner rule passes, stopping at the first success; an empty rule array always
 * fails.
 */
package md.medici.medici.validation.rules

import md.medici.medici.validation.ValidationRule

class OrRule<T>(val rules: Array<ValidationRule<T>>,
                override val message: String = "") : ValidationRule<T> {

    override fun validate(value: T): Boolean {
        for (rule in rules) {
            if (rule.validate(value)) {
                return true
            }
        }

        return false
    }
}
