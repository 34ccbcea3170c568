/*
 * Backs a practitioner's profile screen. fetchProfile loads the practitioner, preferring the
 * network, and pushes it into the practitioner subject. onInitProfile sets up subscriptions that
 * combine that subject with a fetched hold duration and live availability, and use them to rebuild
 * the title, picture and adapter model. Nothing is rendered until the practitioner and available
 * subjects and the hold duration have each emitted once. All subscriptions made in onInitProfile
 * go into one CompositeDisposable returned to the caller, so disposing it stops all of them.
 */
package md.medici.medici.main.contactProfile.doctor

import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.AvailabilityModel
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.call.LaunchCallActivityHandler
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.AddContact
import md.medici.medici.data.useCases.contacts.AddContactHandler
import md.medici.medici.data.useCases.contacts.FetchContactHandler
import md.medici.medici.data.useCases.contacts.ReplyToInvitationHandler
import md.medici.medici.data.useCases.practitioners.FetchPractitioner
import md.medici.medici.data.useCases.practitioners.FetchPractitionerHandler
import md.medici.medici.data.useCases.practitioners.Specialty
import md.medici.medici.data.useCases.practitioners.SpecialtyHandler
import md.medici.medici.data.useCases.user.FetchHoldDuration
import md.medici.medici.data.useCases.user.FetchHoldDurationHandler
import md.medici.medici.main.contactProfile.ContactProfileViewModel
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.NotFoundTransformer
import md.medici.medici.utils.extensions.appendedIcon
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.rx.trackActivity

/**
 * Constructor parameters without val are only forwarded to ContactProfileViewModel and are not
 * kept by this class.
 */
class DoctorProfileViewModel @Inject constructor(private val practitionerHandler: FetchPractitionerHandler,
                                                 private val addContactHandler: AddContactHandler,
                                                 private val specialtyHandler: SpecialtyHandler,
                                                 private val fetchHoldDurationHandler: FetchHoldDurationHandler,
                                                 private val availabilityModel: AvailabilityModel,
                                                 private val context: Context,
                                                 contactsModel: ContactsModel,
                                                 profileModel: ProfileModel,
                                                 startChatHandler: StartChatHandler,
                                                 launchChatActivityHandler: LaunchChatActivityHandler,
                                                 launchCallActivityHandler: LaunchCallActivityHandler,
                                                 replyToInvitationHandler: ReplyToInvitationHandler,
                                                 fetchContactHandler: FetchContactHandler) :
        ContactProfileViewModel(contactsModel, profileModel, startChatHandler, launchChatActivityHandler,
                launchCallActivityHandler, replyToInvitationHandler, fetchContactHandler) {

    /**
     * Fed only by fetchProfile and read by both pipelines in onInitProfile. As a BehaviorSubject,
     * late subscribers get the latest practitioner at once.
     */
    val practitioner: BehaviorSubject<Practitioner> = BehaviorSubject.create<Practitioner>()
    /**
     * True only when the availability model reports a value equal to true, so a null or false
     * value becomes false.
     */
    val available: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()

    /**
     * Uses the inherited userUid rather than a parameter.
     */
    fun addContact(errorHandler: ErrorHandler): Observable<Unit> = addContactHandler.execute(AddContact(userUid))
            .catchErrorJustComplete(errorHandler)

    override fun onInitProfile(userUid: String, errorHandler: ErrorHandler): Disposable =
            CompositeDisposable().apply {
                // Fetched once per call. If this stream completes without emitting, the
                // combineLatest below never emits either, and the profile content is not built.
                val holdDuration = fetchHoldDurationHandler.execute(FetchHoldDuration())
                        .catchErrorJustComplete(errorHandler)
                        .trackActivity(activityIndicator)
                // Emits only after each of the three sources has a value, then again on any
                // change. distinctUntilChanged compares the whole Triple, so a repeated identical
                // combination does not redraw.
                Observables.combineLatest(practitioner, holdDuration, available)
                        .distinctUntilChanged()
                        .doOnNext {
                            // With available = true, the online_indicator_on drawable is appended
                            // to the pretty name; with false, the online_indicator_off one is
                            // appended.
                            titleAndName.onNext(it.first.prettyName.appendedIcon(context,
                                    if (it.third) R.drawable.online_indicator_on else R.drawable.online_indicator_off))
                            profilePicture.onNext(it.first.pictureUrl)
                            // The trailing empty lambda hands the adapter model a callback that
                            // does nothing.
                            adapterModel.onNext(DoctorProfileAdapterModel(context, it.first, it.second, it.third, {}))
                        }.subscribe().addTo(this)
                // Availability is watched for the userUid argument of this call and written into
                // the shared available subject.
                availabilityModel.observeAvailability(userUid).map { it.value == true }
                        .subscribe(available::onNext).addTo(this)
                // Shows the first specialty of a practitioner who is not yet a contact
                contact.filter { !it.isPresent }
                        .take(1)
                        .flatMap { practitioner }
                        .filter { it.specialties.firstOrNull() != null }
                        .map { it.specialties.first() }
                        .distinctUntilChanged()
                        .flatMap {
                            // take(1) means only the first contact emission is checked, but
                            // flatMap onto practitioner keeps following later practitioners.
                            // distinctUntilChanged avoids repeating the lookup for the same first
                            // specialty.
                            specialtyHandler.execute(Specialty(it)).catchErrorJustComplete(errorHandler)
                        }.subscribe {
                            // Only the specialty's name is published.
                            specialty.onNext(it.name)
                        }.addTo(this)
            }

    /**
     * Emits whether the practitioner was found. A present value is pushed into practitioner and
     * mapped to true, and an empty one is mapped to false.
     */
    override fun fetchProfile(userUid: String, errorHandler: ErrorHandler?): Observable<Boolean> =
            practitionerHandler.execute(FetchPractitioner(userUid, DataSource.PREFER_NETWORK))
                    .compose(NotFoundTransformer())
                    .doOnNext {
                        // Pushing here is what drives the combineLatest and specialty pipelines
                        // set up in onInitProfile.
                        it.value?.let(practitioner::onNext)
                    }
                    .catchErrorJustComplete(errorHandler)
                    .trackActivity(activityIndicator).map { it.isPresent }
}
