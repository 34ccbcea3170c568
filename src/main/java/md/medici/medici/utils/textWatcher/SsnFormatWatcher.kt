/*
 * Rewrites the field after each change by removing its dashes and inserting new ones, writing back
 * only when the result differs.
 */
package md.medici.medici.utils.textWatcher

import android.text.Editable
import android.text.TextWatcher

class SsnFormatWatcher: TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(text: Editable) {
        if (text.isEmpty()) return

        // Formats up to nine characters as XXX-XX-XXXX
        val str = text.toString()
        // Characters past the ninth are dropped, so 1234567890 becomes 123-45-6789.
        val rawString = str.replace("-", "").take(9)
        var position = 0
        val newString = rawString.fold(StringBuilder()) { builder: StringBuilder, char: Char ->
            if (position == 3 || position == 5) builder.append("-")
            position++
            builder.append(char)
        }.toString()

        if (str != newString) {
            val filters = text.filters
            text.filters = emptyArray()
            text.clear()
            text.insert(0, newString)
            text.filters = filters
        }

    }

}
