package md.medici.medici.validation2

import md.medici.medici.utils.Title

abstract class ValidationRule<T, R> {

    /**
     * The error is read after test runs, so rules that store state in test can report the failure
     * from this call.
     */
    fun validate(value: T): ValidationResult<R> {
        val validValue = test(value)
        return ValidationResult(
            type,
            validValue,
            error,
            validValue != null
        )
    }

    /**
     * The type is copied into every result, so callers can tell which field a result belongs to.
     */
    protected abstract val type: ValidationType

    /**
     * [Title] to show the error message when validation fails
     */
    internal abstract val error: Title

    /**
     * Check if the value is valid
     * @param value
     * @return `null` if the value is invalid, otherwise some other data of the type [R]
     */
    internal abstract fun test(value: T): R?

}
