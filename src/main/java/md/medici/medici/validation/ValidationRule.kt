/*
 * Typed rule contract, plus single() wrapping one rule into an array.
 */
package md.medici.medici.validation

interface ValidationRule<in T> : Rule {
    fun validate(value: T): Boolean
}

fun <T> ValidationRule<T>.single(): Array<ValidationRule<T>> {
    return arrayOf(this)
}
