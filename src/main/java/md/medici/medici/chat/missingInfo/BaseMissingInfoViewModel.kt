/*
 * Keeps the missing-info screen's chosen location and pharmacy in behavior subjects, derives a
 * validity stream from them, and saves through the update handler. Subclasses supply the patient
 * stream and the use case. listenPatient seeds both subjects from each emitted patient and keeps
 * countryCode in step with the profile country. saveMissingInfo then checks the current validity
 * before building and running the use case.
 */
package md.medici.medici.chat.missingInfo

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.patients.UpdateMissingInfo
import md.medici.medici.data.useCases.patients.UpdateMissingInfoHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

/**
 * gathers common logic for the missing info screens
 */
abstract class BaseMissingInfoViewModel(
    open val profileModel: ProfileModel,
    open val updateInfoHandler: UpdateMissingInfoHandler,
) : ViewModel() {
    val activityIndicator = RxActivityIndicator()
    /**
     * The save button starts labelled with the save string and marked invalid until the inputs are
     * checked.
     */
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, isValid = false)
    /**
     * The empty Optional default lets combineLatest emit at once, so the screen starts invalid
     * rather than silent.
     */
    val location: BehaviorSubject<Optional<Location>> = BehaviorSubject.createDefault(Optional.empty())
    val pharmacy: BehaviorSubject<Optional<Pharmacy>> = BehaviorSubject.createDefault(Optional.empty())
    var countryCode: CountryCode = CountryCode.US

    /**
     * True only when a location is present, its isFullAddress is true, and a pharmacy is present.
     * For example, a partial address with a pharmacy gives false.
     */
    protected val areAddressValid = Observables.combineLatest(location, pharmacy).map {
        return@map it.first.isPresent && it.first.value?.isFullAddress == true && it.second.isPresent
    }

    /**
     * Returns an empty string when there is no location or it has no postal code.
     */
    fun getZipCode() = location.value?.value?.postalCode ?: ""

    protected abstract fun observePatient(): Observable<Patient>

    protected abstract fun buildMissingInfoUseCase(): UpdateMissingInfo

    open fun isSendEnabled(): Observable<Boolean> = areAddressValid

    /**
     * Both subscriptions go into one CompositeDisposable, so the caller stops them with a single
     * dispose.
     */
    open fun listenPatient(errorHandler: ErrorHandler, patientUid: String? = null): Disposable {
        val disposable = CompositeDisposable()

        observePatient().doOnNext { patient ->
            patient.location?.let { location.onNext(Optional.of(it)) }
            patient.pharmacy?.let { pharmacy.onNext(Optional.of(it)) }
        }.subscribe().addTo(disposable)

        profileModel.country.subscribe { countryCode = it }.addTo(disposable)

        return disposable
    }

    /**
     * take(1) reads only the current validity. When it is false, the stream completes without
     * emitting and no use case is built. Handler errors are passed to errorHandler and end the
     * stream quietly, and the final map turns any result into Unit.
     */
    fun saveMissingInfo(errorHandler: ErrorHandler): Observable<Unit> {
        return this.isSendEnabled()
            .take(1)
            .filter { isEnabled -> isEnabled }
            .map { buildMissingInfoUseCase() }
            .flatMap { updateInfoHandler.execute(it) }
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .map { }
    }
}
