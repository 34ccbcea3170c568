/*
 * Accepts a string only when the whole of it matches the shared email pattern, returning it
 * unchanged; the type is always EMAIL.
 */
package md.medici.medici.validation2.rules

import md.medici.medici.utils.Title
import md.medici.medici.validation.patterns.Patterns
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class EmailRule(override val error: Title = Title.Text("")) : ValidationRule<String, String>() {
    override val type: ValidationType = ValidationType.EMAIL
    override fun test(value: String): String? =
        if (Patterns.EMAIL_PATTERN.matcher(value).matches()) value
        else null
}
