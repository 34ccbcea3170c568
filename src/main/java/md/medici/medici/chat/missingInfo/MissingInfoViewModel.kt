/*
 * The missing-info view model for one patient. It fetches the patient by uid into a behavior
 * subject, and that subject feeds the base class's location and pharmacy seeding. The update use
 * case is built from the patient's uid together with the currently selected location and pharmacy.
 */
package md.medici.medici.chat.missingInfo

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.patients.GetPatient
import md.medici.medici.data.useCases.patients.GetPatientHandler
import md.medici.medici.data.useCases.patients.UpdateMissingInfo
import md.medici.medici.data.useCases.patients.UpdateMissingInfoHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.trackActivity

class MissingInfoViewModel @Inject constructor(
    override val profileModel: ProfileModel,
    override val updateInfoHandler: UpdateMissingInfoHandler,
    private val patientHandler: GetPatientHandler
) : BaseMissingInfoViewModel(profileModel, updateInfoHandler) {

    /**
     * Created without a default, so observePatient emits nothing until a fetch succeeds.
     */
    private val patient: BehaviorSubject<Patient> = BehaviorSubject.create()

    /**
     * patientUid must be non-null, or the !! throws. A failed fetch is reported to errorHandler
     * and completes, leaving patient empty.
     */
    override fun listenPatient(errorHandler: ErrorHandler, patientUid: String?): Disposable {
        val disposable = CompositeDisposable()

        super.listenPatient(errorHandler, patientUid).addTo(disposable)

        patientHandler.execute(GetPatient(patientUid!!))
            .doOnNext { patient.onNext(it) }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .subscribe()
            .addTo(disposable)

        return disposable
    }

    override fun observePatient(): Observable<Patient> = patient

    /**
     * Reached only after the base check finds a location and pharmacy, so those !! hold. The
     * patient uid !! still throws if no patient was ever fetched.
     */
    override fun buildMissingInfoUseCase() = UpdateMissingInfo(
        patientUid = patient.value?.uid!!,
        location = location.value?.value!!,
        pharmacy = pharmacy.value?.value!!
    )
}
