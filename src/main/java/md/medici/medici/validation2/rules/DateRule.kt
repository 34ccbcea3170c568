/*
 * Parses a slash-formatted date string and accepts it only when it falls after today. When the
 * parsed date is today or earlier, the error becomes the future-date message.
 */
package md.medici.medici.validation2.rules

import java.time.LocalDate

import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.time.DATE_SLASH_DATE_FORMAT
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class DateRule(override val type: ValidationType = ValidationType.DEFAULT) :
    ValidationRule<String, LocalDate>() {

    private var past: Boolean? = null
    private val noError = Title.Text("")

    override val error: Title
        get() = if (past == true) Title.Resource(md.medici.medici.R.string.future_date) else noError

    override fun test(value: String): LocalDate? =
        if (value.count() < 10) {
            past = null
            null
        } else try {
            val date = LocalDate.parse(value, DATE_SLASH_DATE_FORMAT)
            past = !date.isAfter(LocalDate.now())
            if (past == false) date else null
        } catch (e: Exception) {
            null
        }
}
