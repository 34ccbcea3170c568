/*
 * Builds the state of the doctor search results screen. Each page of practitioner search results
 * is combined with contacts, posted invitation statuses and provider network members into row view
 * models, and row and button taps become observables handed to the listener. searchPractitioners
 * reads searchParams and requests the page that starts at the current number of collected doctors.
 * Each combined emission is merged into the doctors map, which observeDoctors exposes as a list.
 * Statuses that linkDoctor posts to contactsModel come back through invitationStatuses and rebuild
 * the rows, but only while the caller stays subscribed to the observable that searchPractitioners
 * returns.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole.PRACTITIONER
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProviderNetworkModel
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.contacts.LinkToPractitioner
import md.medici.medici.data.useCases.contacts.LinkToPractitionerHandler
import md.medici.medici.data.useCases.registration.SearchForPractitioners
import md.medici.medici.data.useCases.registration.SearchForPractitionersHandler
import md.medici.medici.main.addDoctors.ProviderSearchParams
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.ADD
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.LINKED
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.LOADING
import md.medici.medici.main.addDoctors.doctorsSearchResult.ContactInvitation.PENDING
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class DoctorsSearchResultViewModel @Inject constructor(
    private val contactsModel: ContactsModel,
    private val providerNetworkModel: ProviderNetworkModel,
    private val searchForPractitionersHandler: SearchForPractitionersHandler,
    private val startChatHandler: StartChatHandler,
    private val launchChatActivityHandler: LaunchChatActivityHandler,
    private val linkToPractitionerHandler: LinkToPractitionerHandler,
    private val contactsHandler: ContactsHandler
) : ViewModel() {

    val searchParams: BehaviorSubject<ProviderSearchParams> = BehaviorSubject.create()
    /**
     * Starts true and becomes false once a page returns fewer than querySize results, for example
     * 13 results when 20 were asked for.
     */
    val canLoadMore = BehaviorSubject.createDefault(true)
    private val querySize = 20
    val activityIndicator = RxActivityIndicator()
    val chatActivityIndicator = RxActivityIndicator()

    /**
     * Insertion order is kept, so rows stay where they first appeared; rebuilt rows with the same
     * identity replace their entry without moving.
     */
    private val doctors = BehaviorSubject.create<LinkedHashMap<Int, DoctorItemViewModel>>()
    private val contacts = contactsModel.observeContacts()
    /**
     * combineLatest emits only after every source has emitted once, so an empty map is supplied
     * until a status is posted.
     */
    private val invitationStatuses = contactsModel.observeInvitationStatuses().startWith(emptyMap())

    fun searchPractitioners(errorHandler: ErrorHandler, listener: AddDoctorsListener): Observable<Unit> {
        // Another request is not started while a search tracked by activityIndicator is still
        // running.
        if (activityIndicator.isLoading) {
            return Observable.empty()
        }

        // The offset is read from doctors each time searchParams emits, so with 40 doctors already
        // collected the next request asks for offset 40, size 20.
        val searchResultsObservable = searchParams
            .flatMap { params ->
                val search = SearchForPractitioners(
                    query = params.providerName,
                    lat = params.location.latitude?.toString(),
                    lng = params.location.longitude?.toString(),
                    offset = doctors.value?.size ?: 0,
                    size = querySize
                )
                return@flatMap searchForPractitionersHandler.execute(search)
                    .trackActivity(activityIndicator).doOnNext { response ->
                        canLoadMore.onNext(response.results.size == querySize)
                    }
            }
            .map { searchPractitionerResults -> searchPractitionerResults.results }
            .catchError { throwable ->
                errorHandler.handle(throwable)
                // A failed search is reported and replaced by an empty page, which adds no rows
                // and keeps the rows already collected.
                return@catchError Observable.just(listOf())
            }

        // The rows of the current page are rebuilt whenever contacts, invitation statuses or
        // network members change, so their button state follows those sources.
        val viewModelsObservable: Observable<List<DoctorItemViewModel>> = Observable.combineLatest(
            searchResultsObservable,
            contacts,
            invitationStatuses,
            providerNetworkModel.observeMemberUids(null, true),
            { searchResults, contacts, invitationStatuses, providerNetworkMembers ->
                searchResults.map {
                    val contact = getContact(it, contacts)
                    val contactInvitation = getContactInvitation(it, contact, invitationStatuses, providerNetworkMembers)
                    // The tap lambdas capture the contactInvitation computed here, so a tap acts
                    // on the state the row had when it was built.
                    return@map DoctorItemViewModel(
                        it, contact, contactInvitation,
                        { performRowAction(it, contactInvitation, listener) },
                        { performButtonAction(it, contactInvitation, listener) }
                    )
                }
            }
        )

        // Rows are merged into the existing map rather than replacing it, so earlier pages stay
        // visible after later pages load.
        return viewModelsObservable.map { viewModels ->
            val map = doctors.value ?: LinkedHashMap<Int, DoctorItemViewModel>()
            viewModels.forEach {
                map[it.identity] = it
            }
            doctors.onNext(map)
        }
    }

    fun observeDoctors(): Observable<List<DoctorItemViewModel>> {
        return doctors.map { it.values.toList() }
    }

    /**
     * A row tap opens the profile in every known state except LOADING; a row without a state does
     * nothing.
     */
    fun performRowAction(doctor: NpiSearchPractitioner, contactInvitation: ContactInvitation?, listener: AddDoctorsListener) {
        val observable = when (contactInvitation) {
            LINKED -> openProfile(doctor, listener)
            ADD -> openProfile(doctor, listener)
            PENDING -> openProfile(doctor, listener)
            LOADING -> Observable.empty()
            null -> Observable.empty()
        }
        listener.execute(observable)
    }

    /**
     * The button starts a chat for LINKED rows and sends a link request for ADD rows; every other
     * state ignores the tap.
     */
    fun performButtonAction(doctor: NpiSearchPractitioner, contactInvitation: ContactInvitation?, listener: AddDoctorsListener) {
        val observable = when (contactInvitation) {
            LINKED -> sendMessage(doctor)
            ADD -> linkDoctor(doctor, listener)
            PENDING -> Observable.empty()
            LOADING -> Observable.empty()
            null -> Observable.empty()
        }
        listener.execute(observable)
    }

    private fun getContact(doctor: NpiSearchPractitioner, contacts: List<Contact>): Contact? {
        return contacts.firstOrNull {
            // A doctor without srcId matches no contact.
            val srcId = doctor.srcId ?: return@firstOrNull false
            // Practitioner contacts are matched by their user uid, all others by the contact id
            val id = if (it.userUid != null && it.role == PRACTITIONER) it.userUid else it.id
            return@firstOrNull srcId.contains(id)
        }
    }

    private fun getContactInvitation(
        doctor: NpiSearchPractitioner,
        contact: Contact?,
        invitationStatuses: Map<NpiSearchPractitioner, ContactInvitation>,
        providerNetworkMembers: List<String>
    ): ContactInvitation? {
        // Membership in the provider network takes precedence over any contact status or posted
        // invitation status.
        val linkedDoctor = doctor.practitionerId?.let { providerNetworkMembers.contains(it) } ?: false
        if (linkedDoctor) return LINKED
        // Medici users default to ADD; other doctors get no state, so their button does nothing.
        var contactInvitation: ContactInvitation? = if (doctor.isMediciUser()) ADD else null
        // When a contact exists, its status decides and posted invitation statuses are not
        // consulted; unlisted statuses keep the default.
        contact?.let {
            contactInvitation = when (it.status) {
                md.medici.medici.data.dto.contacts.ContactStatus.LINKED -> LINKED
                md.medici.medici.data.dto.contacts.ContactStatus.INVITATION_SENT -> PENDING
                md.medici.medici.data.dto.contacts.ContactStatus.INVITATION_RECEIVED -> PENDING
                md.medici.medici.data.dto.contacts.ContactStatus.INVITATION_PENDING -> PENDING
                else -> contactInvitation
            }
            return contactInvitation
        }
        // Without a contact, a status posted by linkDoctor overrides the default, for example
        // LOADING while the request runs.
        invitationStatuses[doctor]?.let { contactInvitation = it }
        return contactInvitation
    }

    private fun sendMessage(doctor: NpiSearchPractitioner): Observable<Unit> {
        // A doctor without practitionerId cannot be messaged, so nothing happens.
        val practitionerId = doctor.practitionerId ?: return Observable.empty()
        return startChat(practitionerId)
    }

    private fun linkDoctor(doctor: NpiSearchPractitioner, listener: AddDoctorsListener): Observable<Unit> {
        // LOADING is posted on subscribe, PENDING on success, and ADD on error, which puts the add
        // button back. After success the listener is told and contacts are refreshed, so the new
        // contact status then takes over the row.
        return linkToPractitionerHandler.execute(LinkToPractitioner(doctor))
            .doOnSubscribe { sendInviteStatus(doctor, LOADING) }
            .doOnNext { sendInviteStatus(doctor, PENDING) }
            .doOnError { sendInviteStatus(doctor, ADD) }
            .doOnNext { listener.showInvitationResult() }
            .flatMap { contactsHandler.execute(Contacts()) }
    }

    private fun openProfile(doctor: NpiSearchPractitioner, listener: AddDoctorsListener): Observable<Unit> {
        // Doctors who are not Medici users have no profile to open.
        val doctorId = doctor.getMediciUserId() ?: return Observable.empty()
        listener.openProfile(doctorId)
        return Observable.just(Unit)
    }

    private fun startChat(practitionerId: String): Observable<Unit> {
        // A separate indicator is used so that a pending chat does not block the search guard; the
        // returned chatId launches the chat screen before the result is mapped to Unit.
        return startChatHandler.execute(StartChat(ChatStartWrapper(listOf(practitionerId))))
            .trackActivity(chatActivityIndicator)
            .doOnNext { launchChatActivityHandler.execute(LaunchChatActivity(it.chatId)) }
            .map {}
    }

    private fun sendInviteStatus(doctor: NpiSearchPractitioner?, contactInvitation: ContactInvitation) {
        doctor?.let { contactsModel.postInvitationStatus(it, contactInvitation) }
    }
}
