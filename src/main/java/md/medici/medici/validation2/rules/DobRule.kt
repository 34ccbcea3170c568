/*
 * Parses a slash-formatted birth date and accepts it only if it is today or earlier. A later date
 * fails and switches the error to the future-birth message.
 */
package md.medici.medici.validation2.rules

import java.time.LocalDate

import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.time.DATE_SLASH_DATE_FORMAT
import md.medici.medici.validation2.ValidationRule
import md.medici.medici.validation2.ValidationType

class DobRule(override val type: ValidationType = ValidationType.DEFAULT) : ValidationRule<String, LocalDate>() {

    private var future: Boolean? = null
    private val noError = Title.Text("")

    override val error: Title
        get() = if (future == true) Title.Resource(md.medici.medici.R.string.dob_in_future) else noError

    override fun test(value: String): LocalDate? =
        if (value.count() < 10) {
            future = null
            null
        } else try {
            val date = LocalDate.parse(value, DATE_SLASH_DATE_FORMAT)
            future = date.isAfter(LocalDate.now())
            if (future == false) date else null
        } catch (e: Exception) {
            null
        }
}
