/*
 * Exposes contact, invitation and shared-network counts and a contacts reload to the contacts
 * screen, and marks invitation messages read. Counts come from ContactsModel. The network count
 * and the reload go through use-case handlers, and both report progress on one shared
 * activityIndicator.
 */
package md.medici.medici.main.contacts

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.contacts.Contacts
import md.medici.medici.data.useCases.contacts.ContactsHandler
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworks
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworksHandler
import md.medici.medici.inapp.InAppMessageManager
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ContactsViewModel @Inject constructor(
        private val contactsHandler: ContactsHandler,
        private val contactsModel: ContactsModel,
        private val inAppMessageManager: InAppMessageManager,
        private val fetchSharedNetworksHandler: FetchSharedNetworksHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(),
        AnalyticsHandlerViewModel {

    /**
     * Shared by observeNetworksCount and loadContacts through trackActivity.
     */
    val activityIndicator = RxActivityIndicator()

    /**
     * Only patient-role counts ask the model for the typed count; other roles use the default.
     */
    fun observeContactsCount(role: ContactRole) : Observable<Int> {
        val isPatient = role == ContactRole.PATIENT
        return contactsModel.observeContactsCount(role = role,
            statuses = arrayOf(ContactStatus.LINKED), typed = isPatient)
                .distinctUntilChanged()
    }

    fun observeInvitationsCount(role: ContactRole) : Observable<Int> {
        // Counts contacts whose status is INVITATION_RECEIVED; distinctUntilChanged drops repeats,
        // so subscribers see only changed totals.
        return contactsModel.observeContactsCount(role = role,
            statuses = arrayOf(ContactStatus.INVITATION_RECEIVED))
                .distinctUntilChanged()
    }

    fun observeNetworksCount() = fetchSharedNetworksHandler.execute(FetchSharedNetworks())
            .map { it.count }
            .trackActivity(activityIndicator)

    /**
     * Errors go to errorHandler through catchErrorJustComplete, and the result is mapped to Unit,
     * so callers learn only that a load emitted.
     */
    fun loadContacts(errorHandler: ErrorHandler): Observable<Unit> =
            contactsHandler.execute(Contacts())
                    .catchErrorJustComplete(errorHandler)
                    .trackActivity(activityIndicator)
                    .map { }

    fun readNotifications() {
        // Only in-app messages of type INVITATION match the predicate passed to read.
        inAppMessageManager.read { it.type == InAppMessageType.INVITATION }
    }
}
