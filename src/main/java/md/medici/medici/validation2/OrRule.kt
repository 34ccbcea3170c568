/*
 * Tries the rules in order on the same original input and returns the first non-null result; once
 * one rule succeeds, the rest are not called.
 */
package md.medici.medici.validation2

import md.medici.medici.utils.Title

class OrRule<T>(
    val rules: Array<ValidationRule<T, T>>,
    override val type: ValidationType = ValidationType.DEFAULT,
    override val error: Title = Title.Text(""),
) : ValidationRule<T, T>() {
    override fun test(value: T): T? {
        var result: T? = null
        rules.forEach {
            if (result == null) {
                result = it.test(value)
            }
        }
        return result
    }
}
