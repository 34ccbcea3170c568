/*
 * Passes only when the whole string matches the pattern, compiled once per instance; open for
 * subclasses.
 */
package md.medici.medici.validation.rules

import kotlin.text.Regex

import md.medici.medici.validation.ValidationRule

open class RegexValidationRule(pattern: String, override val message: String = "")
    : ValidationRule<String> {

    val regex = Regex(pattern)

    override fun validate(value: String): Boolean {
        return regex.matches(value)
    }
}
