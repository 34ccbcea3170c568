/*
 * Loads device contacts through the local contacts use case, keeps each valid one as a single
 * selectable row or an expandable phone-and-email group, and holds the list in contacts.
 * loadContacts also joins that list with searchQuery to publish a filtered, name-sorted adapter
 * model that has this view model as its listener. Listener callbacks flip selection or expansion
 * flags inside the items and re-emit the same list. That re-emission updates both the adapter
 * model and the selected count. sendInvites turns the current selection into phone or email
 * invites.
 */
package md.medici.medici.main.contacts.invite.book

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.common.Expandable
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.LocalContact
import md.medici.medici.data.useCases.contacts.LocalContacts
import md.medici.medici.data.useCases.contacts.LocalContactsHandler
import md.medici.medici.data.useCases.contacts.SendInvites
import md.medici.medici.data.useCases.contacts.SendInvitesHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class ContactsBookViewModel @Inject constructor(private val localContactsHandler: LocalContactsHandler,
                                                private val sendInvitesHandler: SendInvitesHandler,
                                                override val analyticsHandler: AnalyticsHandler) : ViewModel(), ContactBookListener,
        AnalyticsHandlerViewModel {


    /**
     * Seeded with an empty list, so the !! reads below never see null; items are changed in place
     * and the same list is re-emitted.
     */
    val contacts = BehaviorSubject.createDefault(listOf<ContactItemType>())
    val searchQuery = BehaviorSubject.createDefault("")
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.empty, false)
    val adapterModel: BehaviorSubject<ContactBookAdapterModel> = BehaviorSubject.create()


    /**
     * Both subscriptions go into the returned disposable, which the caller owns and must dispose;
     * adapterModel updates only while it is alive.
     */
    fun loadContacts(contentResolver: ContentResolver,
                     withNumber: Boolean,
                     errorHandler: ErrorHandler): Disposable {
        val disposable = CompositeDisposable()
        localContactsHandler
                .execute(LocalContacts(contentResolver, withNumber))
                .catchErrorJustComplete(errorHandler)
                .map {
                    it.filter {
                        it.isValid()
                    }.map {
                        // Contacts with more than one contact type become a group with separate
                        // phone and email entries; the rest are single selectable rows.
                        if (it.multipleContactType) {
                            ContactItemType.ExpandableContact(Expandable(group = LocalContactGroup(it)))
                        } else {
                            ContactItemType.SelectableContact(Selectable(item = it))
                        }
                    }
                }.subscribe{
                    contacts.onNext(it)
                }.addTo(disposable)

        // Filtering is a case-insensitive substring match on full name, then a sort by name; the
        // default empty query lets every item through. distinctUntilChanged applies only to the
        // query, so re-emitting the same contacts list still rebuilds the model.
        Observable.combineLatest(contacts, searchQuery.distinctUntilChanged(),
                BiFunction<List<ContactItemType>, String, List<ContactItemType>> { contacts, query ->

                    contacts.filter {
                        it.contact.fullName.contains(query, true)
                    }.sortedBy {
                        it.contact.fullName }
                }).map {
            ContactBookAdapterModel(it, this)
        }.bindTo(adapterModel).addTo(disposable)
        return disposable
    }


    fun observeSelectedCount(): Observable<Int> {
        return contacts.map {
            // Example: a selected single contact plus a group with both email and phone selected
            // gives 1 + 2 = 3, the same number of invites getSelectedContacts builds.
            it.sumBy {
                if (it is ContactItemType.SelectableContact) {
                    if (it.model.isSelected) 1 else 0
                } else {
                    // Any item that is not a SelectableContact must be an ExpandableContact, or
                    // this cast throws.
                    val containerModel = it as ContactItemType.ExpandableContact
                    // Email and phone of an expandable contact count as separate invites
                    (if (containerModel.model.group.email.isSelected) 1 else 0) +
                            (if (containerModel.model.group.phone.isSelected) 1 else 0)
                }
            }
        }.distinctUntilChanged()
    }


    fun sendInvites(contactRole: ContactRole): Observable<Unit> {
        // The selection is read once, when sendInvites is called; activityIndicator tracks the
        // request while it runs.
        return sendInvitesHandler.execute(SendInvites(getSelectedContacts(), contactRole)).map { Unit }
                .trackActivity(activityIndicator)
    }

    override fun changedSelection(type: ContactSelectionType, contact: Selectable<LocalContact>) {

        // The flag is flipped on the object held inside the current list, so re-emitting that same
        // list is enough for the count and adapter model to see the change.
        contact.isSelected = !contact.isSelected

        val list = contacts.value!!
        contacts.onNext(list)

    }

    override fun changeState(model: Expandable<Selectable<LocalContact>, LocalContactGroup>) {
        // Same in-place toggle and re-emit as changedSelection, so the adapter model is rebuilt
        // with the new expansion state.
        model.isExpanded = !model.isExpanded

        val list = contacts.value!!
        contacts.onNext(list)
    }


    fun logInviteCount(count: Int) {
        onTrackEvent(TrackedEvent.SendInviteFromPhoneClicked(count))
    }

    private fun getSelectedContacts(): List<ContactSelectionType> {

        // Reads the full unfiltered list, so selected contacts hidden by the current search are
        // still invited.
        return contacts.value!!.map {
            when (it) {
                is ContactItemType.SelectableContact -> {
                    if (it.model.isSelected) {
                        // A selected single contact is invited by phone when it has a number,
                        // otherwise by email.
                        if (it.model.item.phoneNumber != null) {
                            listOf(ContactSelectionType.Phone(it.contact))
                        } else {
                            listOf(ContactSelectionType.Email(it.contact))
                        }
                    } else {
                        listOf()
                    }

                }

                is ContactItemType.ExpandableContact -> {
                    // A group yields zero, one or two invites, email before phone.
                    val result = ArrayList<ContactSelectionType>()

                    if (it.model.group.email.isSelected) {
                        result.add(ContactSelectionType.Email(it.contact))
                    }

                    if (it.model.group.phone.isSelected) {
                        result.add(ContactSelectionType.Phone(it.contact))
                    }

                    result
                }
            }

        }.flatten()
    }
}
