/*
 * Rejects empty or whitespace-only strings; any other input passes unchanged with its surrounding
 * spaces, so " a " returns " a ".
 */
package md.medici.medici.validation2.rules

import md.medici.medici.utils.Title
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class NotEmptyRule(
    override val type: ValidationType = ValidationType.DEFAULT,
    override val error: Title = Title.Text("")
) :
    ValidationRule<String, String>() {
    override fun test(value: String): String? = if (value.isBlank()) null else value
}
