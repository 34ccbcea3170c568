/*
 * Carries one rule outcome; validate sets isValid when value is non-null.
 */
package md.medici.medici.validation2

import md.medici.medici.utils.Title

data class ValidationResult<T>(
    val type: ValidationType,
    val value: T?,
    val error: Title,
    val isValid: Boolean
)
