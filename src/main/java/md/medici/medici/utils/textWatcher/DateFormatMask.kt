/*
 * Formats input as month/day/year with slashes, clamping the month to 1–12 and the day to the
 * length of that month. When both slashes are present, the text is split on them. Otherwise
 * non-digits are dropped and slashes are inserted after a full month and a full day. Month and
 * year are set on the shared calendar before the day is checked, and the result goes to
 * updatedText for the base class to write back.
 */
package md.medici.medici.utils.textWatcher

import android.widget.EditText
import java.util.Calendar

class DateFormatMask(editText: EditText): DateTextWatcher(editText) {

    override fun updateText(text: String) {
        // Resets every field so that a year from an earlier edit cannot change the day limit; any
        // field left unset falls back to the calendar's default.
        calendar.clear()

        if (monthSeparatorPos > -1 && daySeparatorPos > -1) {
            var newMonth = if (monthSeparatorPos > -1) {
                text.substring(0, monthSeparatorPos).take(2).validateNumString()
            } else {
                ""
            }

            var newDay = if (daySeparatorPos > -1) {
                text.substring(monthSeparatorPos + 1, daySeparatorPos).take(2).validateNumString()
            } else {
                ""
            }

            val newYear = if (daySeparatorPos > -1) {
                text.substring(daySeparatorPos + 1).let {
                    it.take(4).validateNumString()
                }
            } else {
                ""
            }

            if (newMonth.length == 2) {
                var month = newMonth.toInt()
                if (month > 12) {
                    month = 12
                    newMonth = "12"
                } else if (month <= 0) {
                    month = 1
                    newMonth = "01"
                }
                calendar.set(Calendar.MONTH, month - 1)
            }
            // The year is set before the day check so that leap years count: 02/30/2024 gives a
            // maximum of 29, and the day becomes 29.
            if (newYear.length == 4) {
                calendar.set(Calendar.YEAR, newYear.toInt())
            }
            if (newDay.length == 2) {
                var maxDay = 31
                if (newMonth.length == 2) {
                    maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                }

                val day = newDay.toInt()
                if (day > maxDay) {
                    newDay = maxDay.toString()
                } else if (day <= 0) {
                    newDay = "01"
                }
            }

            updatedText = newMonth + separator + newDay + separator + newYear

        } else {
            // Without both slashes, digits are read by position: month at 0–1, day at 2–3 and year
            // from 4 on. For example, typing 1225 gives 12/25/ and moves the cursor from 4 to 6.
            val cleanString = text.replace("""[^\d]""".toRegex(), "")

            val month = getComponent(cleanString, 0, 2, 12)
            val year = getComponent(cleanString, 4, 4, calendar.getActualMaximum(Calendar.YEAR), true)

            if (month != null) {
                calendar.set(Calendar.MONTH, month.toInt()-1)
            }

            if (year != null) {
                calendar.set(Calendar.YEAR, year.toInt())
            }

            val maxDay = if (month == null) {
                null
            } else {
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            }

            // The day is read only once a month digit exists, since its limit comes from that
            // month.
            val day = maxDay?.let { getComponent(cleanString, 2, 2, it) }

            val date = StringBuilder()

            if (month != null) {
                date.append(month)
                if (month.length == 2) {
                    date.append(separator)
                    if (monthSeparatorPos == -1) cursorPosition++
                }
            }

            if (day != null) {
                date.append(day)
                if (day.length == 2) {
                    date.append(separator)
                    if (daySeparatorPos == -1) cursorPosition++
                }
            }

            if (year != null) {
                date.append(year)
            }

            updatedText = date.toString()
        }
    }

}
