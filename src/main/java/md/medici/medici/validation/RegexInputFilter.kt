/*
 * Accepts a text edit only when the field's full text after the edit matches the pattern in its
 * entirety.
 */
package md.medici.medici.validation

import android.text.InputFilter
import android.text.Spanned

import java.util.regex.Pattern

class RegexInputFilter(private val pattern: Pattern) : InputFilter {
    constructor(pattern: String) : this(Pattern.compile(pattern))

    // Returning null accepts the edit, returning "" rejects it
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (source == "") {
            return null
        }

        val builder = StringBuilder(dest)
        // Splice the new text in, e.g. typing "5" into "12" at position 2 tests "125".
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        return if (pattern.matcher(builder).matches()) null else ""
    }
}
