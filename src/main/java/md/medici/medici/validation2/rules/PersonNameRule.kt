/*
 * Trims the input and accepts it only if at least two characters remain, returning the trimmed
 * text; " A " fails and " Al " returns "Al".
 */
package md.medici.medici.validation2.rules

import md.medici.medici.utils.Title
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class PersonNameRule(
    override val type: ValidationType = ValidationType.DEFAULT,
    override val error: Title = Title.Text("")
) : ValidationRule<String, String>() {
    override fun test(value: String): String? {
        val trimmed = value.trim()
        return if (trimmed.length <= 1) null else trimmed
    }
}
