/*
 * Builds reactive streams for a contact list screen from the current role: a paged list of linked
 * contacts as row layouts, whether any linked contacts exist, the count of received invitations,
 * and whether patient import is still allowed. Each observe method reads role once, when it builds
 * its stream, so role must be set before subscribing; streams already returned keep the old role.
 */
package md.medici.medici.main.contacts.contactList

import androidx.lifecycle.ViewModel
import androidx.paging.toObservable

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.PatientUploadStatus
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatus
import md.medici.medici.data.useCases.uploadPatients.GetPatientUploadStatusHandler
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.ContactsPagedDataComposer
import md.medici.medici.main.contacts.viewBinders.SimpleContactViewBinder
import md.medici.medici.registration.verification.VerificationComposer
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.PagedListData

class ContactListViewModel @Inject constructor(
    private val contactsModel: ContactsModel,
    private val profileModel: ProfileModel,
    private val getPatientUploadStatusHandler: GetPatientUploadStatusHandler,
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    val verificationComposer: VerificationComposer,
) : ViewModel() {
    /**
     * Mutable so the host can switch between patient and practitioner lists; defaults to patients.
     */
    var role: ContactRole = ContactRole.PATIENT

    /**
     * True only for the patient role; passed as the typed flag to both linked-contact queries and
     * to the composer, so the list and its count agree.
     */
    val useTypedAdapter: Boolean
        get() = role == ContactRole.PATIENT

    /**
     * Each contact becomes a simple row whose tap calls listener.show with that contact, and the
     * header text is chosen by isPhoneUser.
     */
    fun observeContacts(listener: ContactActionListener): Observable<PagedListData<ContactLayout>> {
        val pagedContacts = contactsModel.observePagedContacts(
                role = role,
                statuses = arrayOf(ContactStatus.LINKED),
                typed = useTypedAdapter,
            )
            .map<ContactLayout> { contact ->
                ContactLayout.Simple(
                    viewModel = ContactItemViewModel(
                        contact = contact,
                        isAvailable = contact.available,
                        delegate = SimpleContactViewBinder(),
                    ) { listener.show(contact) },
                    headerTextRes = if (contact.isPhoneUser) {
                        R.string.available_by_sms
                    } else {
                        R.string.medici_patients
                    },
                    headerIconRes = null
                )
            }

        // Pages load ten rows at a time; the composer then post-processes the paged stream with
        // the same role, header and typed flag used here.
        return pagedContacts.toObservable(pageSize = 10)
            .compose(
                ContactsPagedDataComposer(
                    contactsModel = contactsModel,
                    role = role,
                    usersHeader = R.string.medici_patients,
                    useTypedAdapter = useTypedAdapter,
                ),
            )
    }

    fun observeHasContacts(): Observable<Boolean> {
        // Emits only on transitions: counts 0, 3, 5 give false, then true, and the second true is
        // dropped as a repeat.
        return contactsModel.observeContactsCount(
            role = role,
            statuses = arrayOf(ContactStatus.LINKED),
            typed = useTypedAdapter,
        )
            .map { it > 0 }
            .distinctUntilChanged()
    }

    fun observePendingCount(): Observable<Int> {
        // Counts received invitations without a typed flag, so the query's default applies;
        // repeated equal counts are dropped.
        return contactsModel.observeContactsCount(
            role = role,
            statuses = arrayOf(ContactStatus.INVITATION_RECEIVED),
        )
            .distinctUntilChanged()
    }

    fun observeCanImportPatients(errorHandler: ErrorHandler): Observable<Boolean> {
        // Observe upload status changes
        val statusObservable = profileModel.patientUploadResponse.observable()

        // Fetch status right now with explicit error handling
        val currentStatusObservable = getPatientUploadStatusHandler
            .execute(GetPatientUploadStatus())
            .catchErrorJustComplete(errorHandler)

        // Stored status changes and the one-off fetch feed one stream; a failed fetch is reported
        // and simply completes, leaving the stored stream running. Import stays possible until the
        // status is COMPLETED.
        return statusObservable.mergeWith(currentStatusObservable)
            .map { it.status != PatientUploadStatus.COMPLETED }
            .distinctUntilChanged()
    }

    fun fetchPractitioner(): Observable<Unit> {
        // Discards the fetched practitioner and emits Unit, so callers only learn that the refresh
        // finished.
        return currentPractitionerHandler
            .execute(CurrentPractitioner())
            .map { }
    }
}
