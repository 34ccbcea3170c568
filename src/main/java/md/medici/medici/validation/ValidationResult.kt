/*
 * Pairs a checked value with an optional error; isValid is true exactly when error is null.
 */
package md.medici.medici.validation

import md.medici.medici.utils.MediciException

class ValidationResult<out T>(val value: T, val error: MediciException.ValidationError? = null) {
    var isValid: Boolean = false
        private set

    init {
        isValid = error == null
    }
}
