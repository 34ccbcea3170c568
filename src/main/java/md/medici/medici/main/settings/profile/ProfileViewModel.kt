/*
 * Backs the profile settings screen by exposing the current practitioner from ProfileModel,
 * reloading it from the network, resolving its specialty, changing that specialty and uploading a
 * new picture. Network loads and specialty updates share one activity indicator, while picture
 * uploads run and are observed through the TaskManager under a single task key. Specialty
 * resolution pushes into a BehaviorSubject, so subscribers see an empty value until a lookup
 * finishes. The caller of subscribeToSpeciality owns the Disposable it returns.
 */
package md.medici.medici.main.settings.profile

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import javax.inject.Inject

import md.medici.files.FileMeta
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.Specialty
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.task.TaskManager
import md.medici.medici.data.useCases.picture.UploadPicture
import md.medici.medici.data.useCases.picture.UploadPictureHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.SpecialtyHandler
import md.medici.medici.data.useCases.practitioners.UpdateSpecialty
import md.medici.medici.data.useCases.practitioners.UpdateSpecialtyHandler
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.TaskComposer
import md.medici.medici.utils.rx.trackActivity

class ProfileViewModel @Inject constructor (
    private val taskManager: TaskManager,
    private val profileModel: ProfileModel,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val specialtyHandler: SpecialtyHandler,
    private val updateSpecialtyHandler: UpdateSpecialtyHandler,
    private val uploadPictureHandler: UploadPictureHandler
) : ViewModel() {

    val practitioner: Observable<Practitioner> = profileModel.observePractitioner()
    val speciality: BehaviorSubject<Optional<Specialty>> = BehaviorSubject.createDefault(Optional.empty())

    /**
     * Shared by loadUser and updateSpecialty, so it reports activity while either request is in
     * flight.
     */
    val activityIndicator = RxActivityIndicator()

    fun loadUser() = currentPractitionerHandler.execute(CurrentPractitioner(DataSource.NETWORK_ONLY))
        .trackActivity(activityIndicator)

    // Looks up the practitioner's first specialty; failures leave the speciality empty
    fun subscribeToSpeciality() = practitioner
        .flatMap {
            // Only the first specialty is looked up; an empty specialties list gives an empty speciality.
            if (it.specialties.isEmpty()) Observable.just(Optional.empty<Specialty>())
            else specialtyHandler.execute(md.medici.medici.data.useCases.practitioners.Specialty(it.specialties[0]))
                .map { Optional.of(it) }
                .catchError { Observable.empty() }
        }
        .onErrorReturn { Optional.empty() }
        .subscribe {
            // The subject keeps the latest value, so views that subscribe later still receive the
            // last resolved specialty.
            speciality.onNext(it)
        }

    /**
     * Results are mapped to Unit, so callers learn only that the update finished, not what it
     * returned.
     */
    fun updateSpecialty(specialty: Specialty) = updateSpecialtyHandler
        .execute(UpdateSpecialty(specialty))
        .trackActivity(activityIndicator)
        .map { Unit }

    /**
     * take(1) uses the practitioner's picture URL at call time; without it, each further emission
     * of practitioner would start another upload.
     */
    fun uploadPicture(fileMeta: FileMeta) = practitioner
        .take(1)
        .flatMap {
            uploadPictureHandler.execute(UploadPicture(fileMeta, it.pictureUrl))
        }
        .map { profileModel.postSelfPractitioner() }
        .compose(TaskComposer(taskManager, TASK_AVATAR_UPLOAD))

    /**
     * Observes the same task key that uploadPicture passes to TaskComposer, which ties this
     * indicator to avatar uploads.
     */
    val avatarUploadIndicator = taskManager.observeActivity(TASK_AVATAR_UPLOAD)

    companion object {
        private const val TASK_AVATAR_UPLOAD = "TASK_AVATAR_UPLOAD"
    }

}
