/*
 * Turns each paged contact list into PagedListData that also carries placeholder rows for empty
 * contact sections. The linked-contact count and the phone-user count from ContactsModel are
 * combined. When either count is zero, an Empty layout with its own header text and icon is placed
 * at a list position. Each new page is paired with the latest placeholder map. With
 * useTypedAdapter off, no placeholders are built and every page carries an empty Optional.
 */
package md.medici.medici.main.contacts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.paging.PagedList
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import java.util.Optional
import java.util.TreeMap
import kotlin.math.max
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.databinding.ItemEmptyTextBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.PagedListData
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel

class ContactsPagedDataComposer(
    private val contactsModel: ContactsModel,
    private val keyword: String? = null,
    private val role: ContactRole? = null,
    @StringRes private val usersHeader: Int = R.string.medici_users,
    @StringRes private val usersNotFound: Int = R.string.no_medici_users,
    @DrawableRes private val userIcon: Int? = null,
    @StringRes private val smsHeader: Int = R.string.available_by_sms,
    @StringRes private val smsNotFound: Int = R.string.no_sms_users,
    @DrawableRes private val smsIcon: Int? = null,
    private val useTypedAdapter: Boolean = true,
    private val includeSupport: Boolean = false
) : ObservableTransformer<PagedList<ContactLayout>, PagedListData<ContactLayout>> {

    override fun apply(upstream: Observable<PagedList<ContactLayout>>): ObservableSource<PagedListData<ContactLayout>> {
        // withLatestFrom emits only when a new page arrives, pairing it with the most recent
        // placeholder map; pages arriving before observeCustomItems first emits are dropped, and a
        // count change alone emits nothing until the next page.
        return upstream.withLatestFrom(observeCustomItems(), { list, customItems ->
            PagedListData(list, customItems.value)
        })
    }

    // Empty-section placeholders keyed by the list position they are inserted at
    private fun observeCustomItems(): Observable<Optional<TreeMap<Int, ContactLayout>>> {
        return if (useTypedAdapter) {
            // combineLatest emits only after both counts have produced a value, then again
            // whenever either changes.
            Observables.combineLatest(
                    observeLinkedContactsCount(),
                    observePhoneUserContactsCount()
            ).map {
                // TreeMap keeps placeholder positions in ascending order.
                val layouts = TreeMap<Int, ContactLayout>()
                if (it.first == 0) {
                    layouts[0] = ContactLayout.Empty(
                        EmptyTextViewModel(Title.Resource(usersNotFound)) { binding: ItemEmptyTextBinding -> binding.textView },
                        usersHeader,
                        userIcon
                    )
                }
                if (it.second == 0) {
                    // The SMS placeholder follows the linked rows: with 3 linked contacts it goes
                    // at 3; with none, the users placeholder takes 0, so this one goes at max(0,
                    // 1) = 1.
                    layouts[max(it.first, 1)] = ContactLayout.Empty(
                            EmptyTextViewModel(Title.Resource(smsNotFound)) { binding: ItemEmptyTextBinding -> binding.textView },
                            smsHeader,
                            smsIcon
                    )
                }
                Optional.of(layouts)
            }
        } else Observable.just(Optional.empty())
    }

    private fun observeLinkedContactsCount() = contactsModel.observeContactsCount(
        keyword,
        role,
        statuses = arrayOf(ContactStatus.LINKED),
        includeSupport = includeSupport)

    /**
     * Unlike the linked count, this filters by type rather than status and does not pass
     * includeSupport.
     */
    private fun observePhoneUserContactsCount() = contactsModel.observeContactsCount(
            keyword,
            role,
            types = arrayOf(ContactType.PHONE_USER)
    )
}
