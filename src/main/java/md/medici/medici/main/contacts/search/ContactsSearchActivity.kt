/*
 * The typed query feeds the view model, whose paged results go to a sticky-header adapter, while a
 * has-contacts stream switches between the list and an empty-results view. The role from the
 * launch intent must reach the view model before anything reads it. Every subscription is added to
 * the activity's disposables.
 */
package md.medici.medici.main.contacts.search

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.ActivityGenericSearchBinding
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.ContactsTypedAdapter
import md.medici.medici.utils.Views
import md.medici.medici.utils.converters.ContactToProfileIntentConverter
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.hideKeyboardOnScroll
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.recyclerView.AlphabetAdapter
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.rx.VisibilityComposer

/**
 * Searches the contacts of one role (or all, without a role) as the query is typed; a row opens
 * the contact's profile.
 */
class ContactsSearchActivity : MediciActivity<ActivityGenericSearchBinding, ContactsSearchViewModel>(
    ContactsSearchViewModel::class.java,
    ActivityGenericSearchBinding::inflate
), ContactActionListener {

    companion object {
        private const val ARG_CONTACT_ROLE = "ARG_CONTACT_ROLE"

        /**
         * The role goes in through the Serializable overload of putExtra; a null role is stored as
         * a null extra.
         */
        fun newIntent(context: Context, role: ContactRole?): Intent =
            Intent(context, ContactsSearchActivity::class.java).putExtra(ARG_CONTACT_ROLE, role)
    }

    override fun initView() {
        // The safe cast turns a missing or unexpected extra into a null role instead of throwing.
        viewModel.role = intent.getSerializableExtra(ARG_CONTACT_ROLE) as? ContactRole
        configureToolbar(binding.toolbar)
        binding.searchView
            .searchQuery()
            .bindTo(viewModel.searchQuery)
            .addTo(disposables)

        // Picked after the role is set, since useTypedAdapter depends on it.
        val adapter: MediciPagedAdapter<ContactLayout> = if (viewModel.useTypedAdapter) {
            ContactsTypedAdapter()
        } else {
            AlphabetAdapter(ContactLayout.Companion::inflate)
        }
        binding.recyclerView.adapter = adapter
        // With no item animator, paged updates swap rows without animation.
        binding.recyclerView.itemAnimator = null
        // Whichever adapter was picked must implement StickyRecyclerHeadersAdapter, or this cast
        // throws when the screen opens.
        binding.recyclerView.addItemDecoration(StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Results are delivered on the main thread because submitData updates the adapter.
        viewModel.observeContacts(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::submitData)
            .addTo(disposables)

        // Exactly one of the empty-results view and the list shows.
        viewModel.observeHasContacts()
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(Views.createEmptySearchResultsView(binding.listContainer, R.string.no_contacts_found), invert = true))
            .subscribe()
            .addTo(disposables)

        // Scrolling the results hides the keyboard, and focus goes to the search view when the
        // screen opens.
        hideKeyboardOnScroll(binding.recyclerView)
        binding.searchView.requestFocus()
    }

    /** Contacts the converter cannot map to a profile are ignored. */
    override fun show(contact: Contact) {
        ContactToProfileIntentConverter(this).convert(contact)?.let { startActivity(it) }
    }
}
