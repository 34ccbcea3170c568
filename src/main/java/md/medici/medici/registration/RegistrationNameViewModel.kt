/*
 * Holds the two name fields and ties the Next button to both being non-empty. validate runs each
 * name through its PersonNameRule and takes only the first combined result. The button follows the
 * fields only while the disposable from subscribeButtonEnabled is kept.
 */
package md.medici.medici.registration

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.dependsOn
import md.medici.medici.utils.extensions.isNotEmpty
import md.medici.medici.utils.extensions.unwrapPair
import md.medici.medici.utils.extensions.validate
import md.medici.medici.validation2.ValidationType
import md.medici.medici.validation2.rules.PersonNameRule

/**
 * The first and last name step of the registration wizard; the names are checked locally only.
 */
class RegistrationNameViewModel @Inject constructor(
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    val firstName = BehaviorSubject.createDefault("")
    val lastName = BehaviorSubject.createDefault("")

    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.next, false)

    /**
     * The button state follows both fields for as long as the returned subscription lives.
     */
    fun subscribeButtonEnabled(): Disposable =
        buttonLoadingIndicator.dependsOn(firstName.isNotEmpty(), lastName.isNotEmpty())

    /**
     * Emits the trimmed names once, or fails with the first-name and last-name errors that apply.
     */
    fun validate(): Observable<Pair<String, String>> =
        Observables.combineLatest(
            firstName.validate(PersonNameRule(ValidationType.FIRST_NAME, Title.Resource(R.string.enter_valid_first_name))),
            lastName.validate(PersonNameRule(ValidationType.LAST_NAME, Title.Resource(R.string.enter_valid_last_name)))
        )
            .take(1)
            .unwrapPair()
}
