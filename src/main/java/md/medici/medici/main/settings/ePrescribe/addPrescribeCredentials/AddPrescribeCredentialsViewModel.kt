/*
 * Holds the credential form as subjects with non-null starting values and fills them from the
 * current practitioner in loadUser. save() reads the latest values and passes them to the save use
 * case, reporting progress through activityIndicator. Callers must ensure that a birthday is set
 * before calling save().
 */
package md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.user.SavePrescribeCredentials
import md.medici.medici.data.useCases.user.SavePrescribeCredentialsHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AddPrescribeCredentialsViewModel @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val savePrescribeCredentialsHandler: SavePrescribeCredentialsHandler
) : ViewModel() {
    /**
     * A default value means value is never null here or in deaNumber, which the !! in save()
     * relies on.
     */
    val npiNumber = BehaviorSubject.createDefault("")
    val deaNumber = BehaviorSubject.createDefault("")
    val birthday: BehaviorSubject<Optional<LocalDate>> = BehaviorSubject.createDefault(Optional.empty())

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.add, false)

    fun loadUser(errorHandler: ErrorHandler): Disposable {
        // Errors go to errorHandler and end the stream, which leaves the fields at their current
        // values. share() lets the subscribers below join one upstream subscription while it runs.
        val practitioner = currentPractitionerHandler.execute(CurrentPractitioner())
            .catchErrorJustComplete(errorHandler)
            .share()

        return CompositeDisposable().also { disposables ->
            practitioner.map { it.npiNumber ?: "" }
                .subscribe(npiNumber::onNext).addTo(disposables)

            practitioner.map { it.deaNumber ?: "" }
                .subscribe(deaNumber::onNext).addTo(disposables)

            // A null birthdate leaves birthday unchanged rather than resetting it to empty.
            practitioner.subscribe { practitioner ->
                practitioner.birthdate?.let { birthday.onNext(Optional.of(it)) }
            }.addTo(disposables)
        }
    }

    /**
     * The request snapshots the values at call time. get() throws if birthday is empty, so the
     * fragment keeps the button invalid until a date is present. An empty DEA such as "" is still
     * sent.
     */
    fun save(): Observable<Unit> = savePrescribeCredentialsHandler.execute(
        SavePrescribeCredentials(
            npiNumber.value!!,
            deaNumber.value!!,
            birthday.value!!.get()
        )
    )
        .trackActivity(activityIndicator)
}
