/*
 * Drives a contact search screen where each string pushed into searchQuery restarts both the paged
 * contact list and the has-results flag. For the list, each query asks ContactsModel for typed
 * paged contacts matching the query and role. Each contact becomes a simple row whose section
 * string depends on whether it is a phone user. Rows are paged in blocks of 10 with main-thread
 * notification and then passed through ContactsPagedDataComposer. role and useTypedAdapter are
 * read inside switchMap, so a change to role applies only from the next query emission.
 */
package md.medici.medici.main.contacts.search

import androidx.lifecycle.ViewModel
import androidx.paging.toObservable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.ContactsPagedDataComposer
import md.medici.medici.main.contacts.viewBinders.SimpleContactViewBinder
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.PagedListData

class ContactsSearchViewModel @Inject constructor(private val contactsModel: ContactsModel) : ViewModel() {

    /**
     * The empty-string default means each subscriber runs a first search at once, and a newer
     * query cancels the previous query's streams through switchMap.
     */
    val searchQuery: Subject<String> = BehaviorSubject.createDefault("")

    /**
     * Filter results by a specific contact role
     */
    var role: ContactRole? = null


    fun observeContacts(listener: ContactActionListener): Observable<PagedListData<ContactLayout>> {
        return searchQuery
            .switchMap { query ->
                contactsModel
                    .observePagedContacts(query, role, typed = true)
                    .map<ContactLayout> {
                        // A tap on a row passes that row's contact to listener.show, and the
                        // second argument picks the SMS string for phone users and the app-users
                        // string otherwise.
                        ContactLayout.Simple(
                            ContactItemViewModel(
                                it,
                                it.available,
                                displaySpeciality = true,
                                SimpleContactViewBinder()
                            ) { listener.show(it) }
                            , if (it.isPhoneUser) R.string.available_by_sms else R.string.medici_users
                            , null
                        )
                    }
                    .toObservable(10, notifyScheduler = AndroidSchedulers.mainThread())
                    .compose(
                        ContactsPagedDataComposer(
                            contactsModel, query, role, useTypedAdapter = useTypedAdapter
                        )
                    )
            }
    }

    /**
     * Maps the count for the current query and role to a flag, so 0 gives false and 3 gives true;
     * distinctUntilChanged means counts 3 then 5 emit true only once.
     */
    fun observeHasContacts(): Observable<Boolean> {
        return searchQuery
            .switchMap { query ->
                contactsModel
                    .observeContactsCount(query, role, typed = true)
            }
            .map { count -> count > 0 }
            .distinctUntilChanged()
    }
    /**
     * A null role also counts as not PRACTITIONER, so this is true whenever isProvider() holds and
     * no practitioner filter is set.
     */
    val useTypedAdapter: Boolean get() = isProvider() && role != ContactRole.PRACTITIONER
}
