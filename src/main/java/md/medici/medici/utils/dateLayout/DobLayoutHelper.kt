/*
 * Helper for a date of birth field: it checks the text with DobRule and then chains a minimum age
 * check, and it switches the hint between a focused and an unfocused string.
 */
package md.medici.medici.utils.dateLayout

import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import java.time.LocalDate
import md.medici.medici.R
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.extensions.thenValidate
import md.medici.medici.utils.extensions.validate
import md.medici.medici.validation2.ValidationResult
import md.medici.medici.validation2.rules.DobRule
import md.medici.medici.validation2.rules.MinAgeRule

class DobLayoutHelper(
    dobLayout: TextInputLayout,
    minAge: Int = MIN_AGE
) : BaseDateLayoutHelper(dobLayout) {
    private val dobRule = DobRule()
    private val ageRule = MinAgeRule(minAge)

    override fun Observable<String>.validate(): Observable<ValidationResult<LocalDate>> {
        // The age rule is chained after the date of birth rule, which parses the text into a date.
        return validate(dobRule)
            .thenValidate(ageRule)
    }

    override fun Observable<Boolean>.hint(): Observable<Int> {
        return map {
            // it is true while the field is focused or holds text.
            if (it) R.string.date_of_birth_focused else R.string.date_of_birth
        }
    }

    companion object {
        /**
         * Set to 18 when isProvider() returns true and 0 otherwise, and read once when the
         * companion is initialised, so later changes to isProvider() do not apply.
         */
        private val MIN_AGE = if (isProvider()) 18 else 0
    }
}
