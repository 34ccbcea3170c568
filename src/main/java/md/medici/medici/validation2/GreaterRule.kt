/*
 * Passes a comparable value through unchanged when the stored reference compares greater than it,
 * and fails otherwise.
 */
package md.medici.medici.validation2

import md.medici.medici.utils.Title

open class GreaterRule<T : Comparable<T>> (
    override val type: ValidationType = ValidationType.DEFAULT,
    override val error: Title = Title.Text(""),
    private val reference: T
) : ValidationRule<T, T>() {
    override fun test(value: T): T? = if (reference > value) value else null
}
