/*
 * Rewrites the field in afterTextChanged: its characters, with spaces removed, are regrouped by
 * the imported chunked helper and joined with single spaces.
 */
package md.medici.medici.utils.textWatcher

import android.text.Editable
import android.text.TextWatcher
import md.medici.medici.utils.extensions.chunked

class FourDigitsFormatWatcher : TextWatcher {
    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(text: Editable) {
        if (text.isEmpty()) return

        // Groups the characters in blocks of four separated by spaces
        val str = text.toString()
        val rawString = str.replace(" ", "")
        val newString = rawString.chunked(4).joinToString(" ")

        // Writing only on change stops the loop, since the insert triggers this watcher again and
        // the second pass finds the text unchanged.
        if (str != newString) {
            val filters = text.filters
            text.filters = emptyArray()
            text.clear()
            text.insert(0, newString)
            text.filters = filters
        }
    }
}
