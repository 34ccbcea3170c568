/*
 * Checks both halves of a pair with == and returns the first one on equality, so Pair("a", "a")
 * gives "a" and Pair("a", "b") gives null.
 */
package md.medici.medici.validation2.rules

import md.medici.medici.utils.Title
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class MatchRule<T>(override val error: Title = Title.Text("")) : ValidationRule<Pair<T, T>, T>() {
    override val type: ValidationType = ValidationType.DEFAULT

    override fun test(value: Pair<T, T>): T? = if (value.first == value.second) value.first else null
}
