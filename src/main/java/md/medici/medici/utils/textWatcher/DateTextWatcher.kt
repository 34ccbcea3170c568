/*
 * Base for the date masks. onTextChanged records the cursor and separator positions and asks the
 * subclass's updateText to build updatedText, then afterTextChanged replaces the whole field with
 * it. isEditing keeps the rewrite from re-entering the watcher, and a deletion (count of zero)
 * keeps the text as typed so that separators can be erased.
 */
package md.medici.medici.utils.textWatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar
import kotlin.math.min
import timber.log.Timber

abstract class DateTextWatcher(var editText: EditText) : TextWatcher {

    abstract fun updateText(text: String)

    protected var isEditing: Boolean = false
    protected val calendar: Calendar = Calendar.getInstance()
    protected var updatedText = ""
    protected var monthSeparatorPos = -1
    protected var daySeparatorPos = -1
    protected var cursorPosition = -1
    protected val separator = '/'

    override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        // Skips the call caused by writing updatedText back, and any call made during that
        // rewrite.
        if (text.toString() == updatedText || isEditing) return

        // This is the cursor position after the inserted characters; subclasses move it right for
        // each separator they add.
        cursorPosition = start+count

        var cleanString = text.toString()
        if (count == 0) {
            updatedText = cleanString
            return
        }

        monthSeparatorPos = cleanString.indexOf(separator)
        daySeparatorPos =
            if (monthSeparatorPos > -1) cleanString.indexOf(separator, monthSeparatorPos+1) else -1

        updateText(cleanString)
    }

    override fun afterTextChanged(text: Editable) {
        if (isEditing) return
        isEditing = true

        val filters = text.filters
        // Filters are lifted during the rewrite so that an added separator is not rejected, and
        // they are restored afterwards.
        text.filters = emptyArray()

        text.clear()
        text.insert(0, updatedText)

        val len = updatedText.length
        if (len > 0) {
            try {
                editText.setSelection(min(cursorPosition, updatedText.length))
            } catch (th: Throwable) {
                Timber.d("len: $len")
                Timber.d("cursorPosition: $cursorPosition")
                Timber.d("updatedText.length: ${updatedText.length}")
                Timber.d("text.length: ${text.length}")
            }
        }

        text.filters = filters

        isEditing = false
    }

    /**
     * Reads up to len digits starting at index, and returns null if index is past the end. A
     * full-length zero becomes 1 padded, such as 00 to 01, unless zeroAllowed is set. A value
     * above maxValue becomes maxValue, so 13 with a maximum of 12 gives 12.
     */
    protected fun getComponent(text: String, index: Int, len: Int, maxValue: Int, zeroAllowed: Boolean = false) : String? {
        return if (index < text.length) {
            var component = text.substring(index, min(index+len, text.length))
            val value = component.toInt()
            if (!zeroAllowed && value == 0 && component.length == len) {
                component = "1".padStart(len, '0')
            } else if (value > maxValue) {
                component = maxValue.toString()
            }
            component
        } else {
            null
        }
    }

    protected fun String.validateNumString(): String {
        return if (toIntOrNull() != null) this
        else ""
    }

}
