/*
 * Turns the edit text of a TextInputLayout into a stream of parsed dates, leaving the hint choice
 * and the validation rules to subclasses. observeDate attaches the input mask when subscribed and
 * starts two side subscriptions: one updates the hint from focus and text, the other shows errors.
 * It returns validated text changes as an Optional date. Validation errors go through
 * errorSubject, which is throttled before they reach the layout. When the stream is disposed, the
 * mask is removed and both side subscriptions are released together.
 */
package md.medici.medici.utils.dateLayout

import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.Optional
import java.util.concurrent.TimeUnit
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.textWatcher.DateFormatMask
import md.medici.medici.validation2.ValidationResult

abstract class BaseDateLayoutHelper(
    private val dateLayout: TextInputLayout
) {
    /**
     * Starts as "" and later gets "" on each valid result, so an empty string stands for no error
     * to show.
     */
    private val errorSubject = BehaviorSubject.createDefault("")
    private val formatMask = DateFormatMask(dateLayout.editText!!)

    // Subscriptions tied to the edit text are released when the returned observable is disposed
    fun observeDate(): Observable<Optional<LocalDate>> {
        // Collects the hint and error subscriptions so the dispose step of Observable.using can
        // release them along with the text stream.
        val disposable = CompositeDisposable()
        return Observable.using(
            { dateLayout.editText!! },
            { editText ->
                editText.addTextChangedListener(formatMask)

                // The hint is active when the field has focus or holds text; an unfocused field
                // holding "" gives false. The first distinctUntilChanged stops a remap on each
                // keystroke, and the second avoids setting the same resource again.
                Observables.combineLatest(
                    editText.focusChanges(),
                    editText.textChanges()
                ) { hasFocus, text -> hasFocus || text.isNotEmpty() }
                    .distinctUntilChanged()
                    .hint()
                    .distinctUntilChanged()
                    .subscribe { hintId -> dateLayout.hint = dateLayout.context.getString(hintId) }
                    .addTo(disposable)

                // throttleWithTimeout only passes an error after 100 ms without a newer one, so
                // fast typing does not flicker. Its timer does not run on the main thread, so
                // observeOn is needed before touching the layout.
                errorSubject.throttleWithTimeout(100, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { error -> dateLayout.error = error.takeIfNotEmpty() }
                    .addTo(disposable)

                // skipInitialValue drops the text emitted at subscription, so nothing is validated
                // and no error shows until the user edits.
                return@using editText.textChanges()
                    .skipInitialValue()
                    .map(CharSequence::toString)
                    .validate()
                    .doOnNext { result ->
                        errorSubject.onNext(
                            if (result.isValid) ""
                            else result.error.getText(dateLayout.context).toString()
                        )
                    }
                    .map { result -> Optional.ofNullable(result.value) }
            },
            { editText ->
                editText.removeTextChangedListener(formatMask)
                // Runs on dispose, so the mask stops formatting input once nobody observes the
                // date.
                disposable.dispose()
            }
        )
    }

    /**
     * Maps the active flag to the string resource id shown as the hint.
     */
    abstract fun Observable<Boolean>.hint(): Observable<Int>
    /**
     * Maps raw text to a result whose value becomes the emitted Optional, empty when value is
     * null.
     */
    abstract fun Observable<String>.validate(): Observable<ValidationResult<LocalDate>>
}
