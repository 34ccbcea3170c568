/*
 * Formats input as a two-digit month and year, MM/YY, clamping the month to 1–12. With a slash
 * present, the month is the first two characters before it and the year is the last two after it.
 * Otherwise digits are read by position and a slash follows a full month.
 */
package md.medici.medici.utils.textWatcher

import android.widget.EditText

class ExpirationDateMask(editText: EditText) : DateTextWatcher(editText) {

    override fun updateText(text: String) {

        if (monthSeparatorPos > -1) {
            var newMonth = if (monthSeparatorPos > -1) {
                text.substring(0, monthSeparatorPos).take(2).validateNumString()
            } else {
                ""
            }

            val newYear = if (monthSeparatorPos > -1) {
                text.substring(monthSeparatorPos + 1).let {
                    it.takeLast(2).validateNumString()
                }
            } else {
                ""
            }

            if (newMonth.length == 2) {
                val month = newMonth.toInt()
                if (month > 12) {
                    newMonth = "12"
                } else if (month <= 0) {
                    newMonth = "01"
                }
            }

            updatedText = newMonth + separator + newYear

        } else {
            val cleanString = text.replace("""[^\d]""".toRegex(), "")

            val month = getComponent(cleanString, 0, 2, 12)
            // Year digits 2–3 may be zero, so 1300 gives 12/00.
            val year = getComponent(cleanString, 2, 2, 99, true)

            val date = StringBuilder()

            if (month != null) {
                date.append(month)
                if (month.length == 2) {
                    date.append(separator)
                    // The cursor moves only when the slash is new, so it ends up after the slash.
                    if (monthSeparatorPos == -1) cursorPosition++
                }
            }

            if (year != null) {
                date.append(year)
            }

            updatedText = date.toString()
        }
    }

}
