/*
 * Accepts a string only when it fully matches the shared NPI pattern, returning it as is; the type
 * defaults to NPI but can be overridden.
 */
package md.medici.medici.validation2.rules

import md.medici.medici.utils.Title
import md.medici.medici.validation.patterns.Patterns
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class NpiNumberRule(
    override val type: ValidationType = ValidationType.NPI,
    override val error: Title = Title.Text("")
) : ValidationRule<String, String>() {

    override fun test(value: String): String? =
        if (Patterns.NPI_NUMBER_PATTERN.matcher(value).matches()) value
        else null

}
