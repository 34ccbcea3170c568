/*
 * Ties three password hint rows to live rule checks on a text field. isPasswordValid hands a
 * PasswordRulesChecker to the field as a text watcher, whose callbacks push results into
 * BehaviorSubjects. Three of them drive the hint rows through HintCheckComposer, and the fourth is
 * returned. The watcher and hint subscriptions exist only while the returned Observable is
 * subscribed, and they are removed on disposal.
 */
package md.medici.medici.utils

import com.google.android.material.textfield.TextInputEditText
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.R
import md.medici.medici.databinding.LayoutPasswordHintsBinding
import md.medici.medici.utils.rx.HintCheckComposer

class PasswordHintsHelper(private val binding: LayoutPasswordHintsBinding) {

    /**
     * Sets only the fixed labels; nothing here reacts to typing.
     */
    init {
        with(binding) {
            hint1Item.textView.setText(R.string.registration_password_hint_1)
            hint2Item.textView.setText(R.string.registration_password_hint_2)
            hint3Item.textView.setText(R.string.registration_password_hint_3)
        }
    }

    /**
     * All start false and, as fields, keep the last result across subscriptions, so a new
     * subscriber first gets the latest value.
     */
    private val lengthChecked = BehaviorSubject.createDefault(false)
    private val numbersPatternChecked = BehaviorSubject.createDefault(false)
    private val uppercasePatternChecked = BehaviorSubject.createDefault(false)
    private val allCheck = BehaviorSubject.createDefault(false)

    fun isPasswordValid(passwordView: TextInputEditText): Observable<Boolean> {
        val disposable = CompositeDisposable()

        return Observable.using(
            {
                PasswordRulesChecker(numbersPatternChecked::onNext,
                    uppercasePatternChecked::onNext,
                    lengthChecked::onNext,
                    allCheck::onNext)
            },
            {
                lengthChecked.compose(HintCheckComposer(binding.hint1Item))
                    .subscribe().addTo(disposable)
                numbersPatternChecked.compose(HintCheckComposer(binding.hint2Item))
                    .subscribe().addTo(disposable)
                uppercasePatternChecked.compose(HintCheckComposer(binding.hint3Item))
                    .subscribe().addTo(disposable)
                passwordView.addTextChangedListener(it)
                allCheck
            }
        ) {
            passwordView.removeTextChangedListener(it)
            disposable.dispose()
        }
    }
}
