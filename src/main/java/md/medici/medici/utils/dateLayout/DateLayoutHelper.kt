/*
 * Helper for a generic date field: it validates the text with a single DateRule and shows one
 * fixed hint whatever the focus or content.
 */
package md.medici.medici.utils.dateLayout

import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import java.time.LocalDate
import md.medici.medici.utils.extensions.validate
import md.medici.medici.validation2.ValidationResult
import md.medici.medici.validation2.rules.DateRule

class DateLayoutHelper(
    dobLayout: TextInputLayout,
    private val hint: Int
) : BaseDateLayoutHelper(dobLayout) {
    private val dateRule = DateRule()

    override fun Observable<String>.validate(): Observable<ValidationResult<LocalDate>> {
        return validate(dateRule)
    }

    override fun Observable<Boolean>.hint(): Observable<Int> {
        // The active flag is ignored, so the hint never changes.
        return map {
            hint
        }
    }
}
