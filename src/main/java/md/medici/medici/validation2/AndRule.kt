/*
 * Chains rules so each one tests the previous rule's output and stops at the first failure. It
 * remembers the failing rule so that rule's error is the one reported.
 */
package md.medici.medici.validation2

import md.medici.medici.utils.Title

class AndRule<T>(
    val rules: Array<ValidationRule<T, T>>,
    override val type: ValidationType = ValidationType.DEFAULT
) : ValidationRule<T, T>() {

    private var failedRule: ValidationRule<T, T>? = null

    override val error: Title
        get() = failedRule?.error ?: Title.Text("")

    override fun test(value: T): T? {
        // This is cleared on every call, so the error reflects only the latest test.
        failedRule = null
        var result: T? = null
        rules.forEach {
            result = it.test(result ?: value)
            if (result == null) {
                failedRule = it
                return null
            }

        }
        return result
    }
}
