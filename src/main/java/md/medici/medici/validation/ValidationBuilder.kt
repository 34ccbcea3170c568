/*
 * Collects rules chained by and/or for a Validator; or swaps the last rule for an OrRule of it and
 * the new one.
 */
package md.medici.medici.validation

import md.medici.medici.validation.rules.OrRule

class ValidationBuilder<T>(rule: ValidationRule<T>, private val orSeparator: String = "") {
    private val rules = mutableListOf(rule)

    fun and(rule: ValidationRule<T>) = apply {
        rules.add(rule)
    }

    fun or(rule: ValidationRule<T>, message: String? = null) = apply {
        // Binds to the last rule only, so starting with a, .and(b).or(c) checks a and (b or c).
        val existRule = rules.last()
        rules.remove(existRule)

        if (message == null) {
            and(OrRule(arrayOf(existRule, rule), existRule.message + orSeparator + rule.message))
        } else {
            and(OrRule(arrayOf(existRule, rule), message))
        }
    }

    fun toArray() = rules.toTypedArray()

    fun validator() = Validator(toArray())
}
