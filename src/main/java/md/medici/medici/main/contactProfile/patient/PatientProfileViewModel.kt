package md.medici.medici.main.contactProfile.patient

import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.FetchContactHandler
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler
import md.medici.medici.data.useCases.insurance.InsuranceCards
import md.medici.medici.data.useCases.insurance.InsuranceCardsHandler
import md.medici.medici.data.useCases.patients.GetPatient
import md.medici.medici.data.useCases.patients.GetPatientHandler
import md.medici.medici.data.useCases.pets.GetPets
import md.medici.medici.data.useCases.pets.GetPetsHandler
import md.medici.medici.main.contactProfile.ContactProfileViewModel
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.NotFoundTransformer
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.trackActivity

class PatientProfileViewModel @Inject constructor(
    private val patientHandler: GetPatientHandler,
    private val getPetsHandler: GetPetsHandler,
    private val insuranceCardsHandler: InsuranceCardsHandler,
    private val context: Context,
    private val profileModel: ProfileModel,
    contactsModel: ContactsModel,
    startChatHandler: StartChatHandler,
    launchChatActivityHandler: LaunchChatActivityHandler,
    launchCallActivityHandler: LaunchCallActivityHandler,
    replyToInvitationHandler: ReplyToInvitationHandler,
    fetchContactHandler: FetchContactHandler
) : ContactProfileViewModel(
    contactsModel,
    profileModel,
    startChatHandler,
    launchChatActivityHandler,
    launchCallActivityHandler,
    replyToInvitationHandler,
    fetchContactHandler
) {

    val patient = BehaviorSubject.create<Optional<Patient>>()

    val onPetClicked = PublishSubject.create<Pet>()
    val onConsultsClicked = PublishSubject.create<Unit>()

    private val phoneUser = BehaviorSubject.create<Boolean>()

    private val isVeterinarian =
        profileModel.observePractitioner()
            .map { it.isVeterinarian == true }
            .distinctUntilChanged()

    override fun onInitProfile(userUid: String, errorHandler: ErrorHandler): Disposable {
        return CompositeDisposable().apply {
            patient
                .filter { it.isPresent }
                .map { it.get() }
                .subscribe {
                    titleAndName.onNext(it.fullName)
                    profilePicture.onNext(it.pictureUrl)
                }.addTo(this)

            contactsModel.observeContactOptional(userUid)
                .map { it.value?.isPhoneUser ?: false }
                .distinctUntilChanged()
                .doOnNext { phoneUser.onNext(it) }
                .subscribe()
                .addTo(this)

            // React to phoneUser and isVeterinarian values
            Observables.combineLatest(phoneUser.distinctUntilChanged(), isVeterinarian)
                .doOnNext { (_, isVet) ->
                    specialty.onNext(context.getString(if (isVet) R.string.client else R.string.patient))
                }
                .switchMap { (isPhoneUser, isVet) ->
                    when {
                        isPhoneUser -> loadSmsAdapterModel()
                        isVet -> loadVetAdapterModel(userUid)
                        else -> loadDefaultAdapterModel(userUid)
                    }
                }
                .doOnNext(adapterModel::onNext)
                .map { Unit }
                .catchErrorJustComplete(errorHandler)
                .subscribe()
                .addTo(this)
        }
    }

    override fun fetchProfile(userUid: String, errorHandler: ErrorHandler?): Observable<Boolean> {
        return patientHandler.execute(GetPatient(userUid))
            .compose(NotFoundTransformer())
            .doOnNext(patient::onNext)
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .map { it.isPresent }
    }

    private fun loadSmsAdapterModel(): Observable<PatientProfileSmsAdapterModel> {
        val number = profileModel.smsNumber

        val text = if (number == null) {
            context.getString(R.string.inactive_patient_profile_warning_nonsms_pr)
        } else {
            context.getString(R.string.inactive_patient_profile_warning_sms_pr)
        }

        return Observable.just(PatientProfileSmsAdapterModel(text))
    }

    private fun loadDefaultAdapterModel(userUid: String):
            Observable<PatientProfileAdapterModel> {
        return Observables.combineLatest(
            patient,
            loadInsurance(userUid)
        )
            .map { (patient, insurance) ->
                PatientProfileAdapterModel(
                    context,
                    patient.value,
                    insurance.value
                ) { onConsultsClicked.onNext(Unit) }
            }
    }

    private fun loadVetAdapterModel(userUid: String):
            Observable<PatientProfileVetAdapterModel> {
        return getPetsHandler.execute(GetPets(userUid))
            .map { items ->
                PatientProfileVetAdapterModel(
                    context,
                    userUid,
                    items,
                    onPetClicked::onNext
                ) { onConsultsClicked.onNext(Unit) }
            }
            .trackActivity(activityIndicator)
    }

    private fun loadInsurance(userUid: String):
            Observable<Optional<String>> {
        return contact.map { it.value?.status == ContactStatus.LINKED }
            .distinctUntilChanged()
            .switchMap { linked ->
                if (linked) {
                    insuranceCardsHandler.execute(InsuranceCards(userUid))
                        .map { Optional.ofNullable(it.firstOrNull()?.insurancePlanName) }
                        .startWith(Optional.empty())
                        .trackActivity(activityIndicator)
                } else {
                    Observable.just(Optional.of("-"))
                }
            }
    }
}
