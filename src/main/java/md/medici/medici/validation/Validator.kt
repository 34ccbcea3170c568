/*
 * Reactive transformer mapping each new upstream value to a ValidationResult listing every rule
 * that failed.
 */
package md.medici.medici.validation

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import md.medici.medici.utils.MediciException

class Validator<T>(val rules: Array<ValidationRule<T>>)
    : ObservableTransformer<T, ValidationResult<T>> {

    override fun apply(upstream: Observable<T>): Observable<ValidationResult<T>> {
        // Equal consecutive values are dropped; every other value runs through all rules, keeping
        // those that fail.
        return upstream.distinctUntilChanged().map { value ->
            val errors = rules.mapNotNull { rule ->
                rule.takeIf { !rule.validate(value) }
            }
            if (errors.isNotEmpty()) {
                ValidationResult(value, MediciException.ValidationError(errors))
            } else {
                ValidationResult(value)
            }
        }
    }
}
