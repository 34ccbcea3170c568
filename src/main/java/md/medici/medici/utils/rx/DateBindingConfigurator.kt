package md.medici.medici.utils.rx

import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.Optional
import md.medici.medici.utils.dateLayout.BaseDateLayoutHelper
import md.medici.medici.utils.extensions.time.DATE_SLASH_DATE_FORMAT

/**
 * Two-way binding between a date field and a subject of its date: the helper masks, checks and
 * parses what is typed (empty while the text is no valid date), and a date set on the subject is
 * written into the field as MM/dd/yyyy.
 */
class DateBindingConfigurator(
    subject: BehaviorSubject<Optional<LocalDate>>,
    private val helper: BaseDateLayoutHelper
) : BindingConfigurator<TextInputLayout, Optional<LocalDate>>(subject) {

    override fun observeView(view: TextInputLayout): Observable<Optional<LocalDate>> = helper.observeDate()

    override fun setValue(view: TextInputLayout, value: Optional<LocalDate>) {
        val text = value.map { DATE_SLASH_DATE_FORMAT.format(it) }.orElse("")
        // An empty date never clears the field, as the helper reports empty while typing is
        // unfinished; equal text is not rewritten, so the text being typed is not replaced.
        if (view.editText?.text?.toString() != text && value.isPresent) view.editText?.setText(text)
    }
}
