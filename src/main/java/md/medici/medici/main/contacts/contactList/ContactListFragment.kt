/*
 * Shows one role's contacts, patients or colleagues, as a paged list, with an empty state, a
 * pending-invitations badge and header buttons for adding contacts. The role is read from the
 * fragment arguments and passed to the view model in initView. It then picks the adapter, icons,
 * texts and which controls are visible. Streams from the view model feed the adapter and views,
 * and every subscription is added to disposables. Each add-contact action builds an Intent and
 * hands it to the host MediciActivity's inviteContact.
 */
package md.medici.medici.main.contacts.contactList

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentContactListBinding
import md.medici.medici.databinding.ViewContactsListHeaderBinding
import md.medici.medici.databinding.ViewContactsListHeaderButtonBinding
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.main.contacts.ContactsTypedAdapter
import md.medici.medici.main.contacts.invite.InviteActivity
import md.medici.medici.main.contacts.search.ContactsSearchActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasToolbarChildView
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.ToolbarMenuHandler
import md.medici.medici.utils.converters.ContactToProfileIntentConverter
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.recyclerView.AlphabetAdapter
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.rx.DrawableResComposer
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer

class ContactListFragment : MediciFragment<FragmentContactListBinding, ContactListViewModel>(
    ContactListViewModel::class.java,
    FragmentContactListBinding::inflate
), Titled, ClosableFragment, HasToolbarChildView, ToolbarMenuHandler, ContactActionListener {

    companion object {
        /**
         * Key under which newInstance stores the role and from which contactRole reads it back.
         */
        private const val ARG_CONTACT_TYPE = "ARG_CONTACT_TYPE"

        fun newInstance(role: ContactRole): ContactListFragment {
            val fragment = ContactListFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_CONTACT_TYPE, role)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Lazy, so the arguments are read once, on first use. If the arguments are missing or hold
     * something that is not a ContactRole, the role falls back to PATIENT.
     */
    val contactRole by lazy {
        (arguments?.getSerializable(ARG_CONTACT_TYPE) as? ContactRole) ?: ContactRole.PATIENT
    }

    /**
     * Only PRACTITIONER gets the colleagues title. Every other role, including the PATIENT
     * fallback, gets the patients title.
     */
    override val title: Title by lazy { Title.Resource(
        if (contactRole == ContactRole.PRACTITIONER) R.string.your_colleagues else R.string.your_patients
    )}

    /**
     * Toolbar item ids this fragment declares it handles through onItemSelected.
     */
    override val acceptedItems = arrayOf(R.id.action_search)

    /**
     * headerBinding is lateinit and is set in initHeader, so reading this before initView has run
     * throws.
     */
    override val toolbarChildView: LinearLayout
        get() = headerBinding.root

    private lateinit var adapter: MediciPagedAdapter<ContactLayout>
    private lateinit var headerBinding: ViewContactsListHeaderBinding

    /**
     * The id is not checked, so any item routed here opens search for the current role.
     */
    override fun onItemSelected(id: Int) {
        startActivity(ContactsSearchActivity.newIntent(context!!, contactRole))
    }

    override fun initView() {
        // Set before the other view-model calls here, so they run with this fragment's role
        // already in place.
        viewModel.role = contactRole
        // Both adapters are stored as MediciPagedAdapter, so the subscription below can feed
        // either one through submitData.
        adapter = if(viewModel.useTypedAdapter) {
            ContactsTypedAdapter()
        } else {
            AlphabetAdapter(ContactLayout.Companion::inflate)
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // The cast requires the chosen adapter to also implement StickyRecyclerHeadersAdapter;
        // otherwise it throws ClassCastException.
        val headerDecoration = StickyRecyclerHeadersDecoration(adapter as StickyRecyclerHeadersAdapter<*>)
        binding.recyclerView.addItemDecoration(headerDecoration)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Results are moved to the main thread because submitData updates the RecyclerView's
        // adapter.
        viewModel.observeContacts(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::submitData)
            .addTo(disposables)
        // Only the alphabet adapter path toggles the empty state; with the typed adapter neither
        // view's visibility is changed here.
        if (!viewModel.useTypedAdapter) {
            // One boolean drives both views, with the second inverted: true shows the list and
            // hides the empty state, false does the opposite.
            viewModel.observeHasContacts()
                .compose(VisibilityComposer(binding.recyclerView))
                .compose(VisibilityComposer(binding.emptyStateView, invert = true))
                .subscribe()
                .addTo(disposables)
        }
        // A single-value stream. PATIENT maps to the patients icon and any other role maps to the
        // colleagues icon, so PRACTITIONER gets ic_contacts_colleagues.
        Observable.just(viewModel.role)
            .map { when(it) {
                 ContactRole.PATIENT -> R.drawable.ic_contacts_patients
                 else -> R.drawable.ic_contacts_colleagues
            } }
            .compose(DrawableResComposer(binding.contactTypeImageView))
            .subscribe().addTo(disposables)
        Observable.just(viewModel.role)
            .map { when(it) {
                ContactRole.PATIENT -> R.string.no_patients_yet
                else -> R.string.no_colleagues_yet
            } }
            .compose(TextResComposer(binding.emptyStateTitle))
            .subscribe().addTo(disposables)
        Observable.just(viewModel.role)
            .map { when(it) {
                ContactRole.PATIENT -> R.string.patients_empty_state_text
                else -> R.string.colleagues_empty_state_text
            } }
            .compose(TextResComposer(binding.emptyStateDescription))
            .subscribe().addTo(disposables)
        initHeader()
        initPendingContainer()
        initSearchMedici()
        // Errors are passed to errorHandler instead of reaching subscribe.
        viewModel.fetchPractitioner().catchErrorJustComplete(errorHandler).subscribe().addTo(disposables)
    }

    private fun initPendingContainer() {
        // Opens the all-invites screen, passing the role along.
        binding.pendingContainer.setOnClickListener {
            val fragmentStartItem = FragmentContainerActivityStartItem.ALL_INVITES
            fragmentStartItem.startActivity(context!!, contactRole)
        }
        binding.pendingTitle.setText(
            if (contactRole == ContactRole.PRACTITIONER) R.string.contacts_colleague_invitations
            else R.string.contacts_patient_invitations
        )
        // A count of 3 shows the container with the badge "3". A count of 0 hides the container,
        // though the badge text is still set to "0".
        viewModel.observePendingCount()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { BindingUtils.setVisible(binding.pendingContainer, it > 0) }
            .doOnNext { binding.pendingBadge.text = it.toString() }
            .subscribe().addTo(disposables)
    }

    private fun initSearchMedici() {
        binding.searchContainer.setOnClickListener { searchDoctors() }
        // The search entry is shown only to practitioners.
        binding.searchContainer.visibility = if (contactRole == ContactRole.PRACTITIONER) View.VISIBLE else View.GONE
    }

    private fun initHeader() {
        // The header is inflated for every role, so toolbarChildView always has a root; for
        // non-patients it is then hidden with GONE.
        headerBinding = ViewContactsListHeaderBinding.inflate(layoutInflater)
        if (contactRole == ContactRole.PATIENT) {
            val patientUpload = createButton(R.drawable.ic_folder_sync, R.string.patient_upload, ::showOnboard)
            // The upload button's enabled state follows each boolean emitted by the view model.
            viewModel.observeCanImportPatients(errorHandler)
                .compose(EnabledComposer(patientUpload))
                .subscribe().addTo(disposables)
            createButton(R.drawable.ic_keyboard, R.string.contacts_add_manually, ::addContactsManually)
            createButton(R.drawable.ic_phone_contacts, R.string.contacts_add_from_phone, ::addContactsFromPhone)
        } else {
            headerBinding.root.visibility = View.GONE
        }
    }

    /**
     * Each call appends one button with width 0 and weight 1, so the three patient buttons share
     * the header width equally. The click first passes through clicksOnce and the view model's
     * verificationComposer, with the activity as input, before onClick runs. The root view is
     * returned so callers can bind extra state to it.
     */
    private fun createButton(icon: Int, text: Int, onClick: () -> Unit): View {
        val buttonBinding = ViewContactsListHeaderButtonBinding.inflate(layoutInflater, headerBinding.root, false)
        buttonBinding.imageView.setImageResource(icon)
        buttonBinding.textView.setText(text)
        buttonBinding.root.clicksOnce()
            .map { activity!! }
            .compose(viewModel.verificationComposer)
            .subscribe { onClick() }
            .addTo(disposables)
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1f
        headerBinding.root.addView(buttonBinding.root, layoutParams)
        return buttonBinding.root
    }

    internal fun showOnboard() {
        val fragmentStartItem = FragmentContainerActivityStartItem.UPLOAD_PATIENT_STATUS
        fragmentStartItem.startActivity(context!!)
    }

    private fun searchDoctors() {
        val intent = FragmentContainerActivity.newInstance(context!!, FragmentContainerActivityStartItem.ADD_DOCTORS)
        addContacts(intent)
    }

    internal fun addContactsManually() {
        val intent = InviteActivity.newInstance(context!!, contactRole, InviteActivity.Mode.MANUAL)
        addContacts(intent)
    }

    internal fun addContactsFromPhone() {
        // Only a granted result (true) continues; a denial ends the chain without any message.
        requestPermissions(Manifest.permission.READ_CONTACTS)
            .filter { it }
            .map { InviteActivity.newInstance(context!!, contactRole, InviteActivity.Mode.PHONE_CONTACTS) }
            .subscribe(::addContacts)
            .addTo(disposables)
    }

    /**
     * Assumes the host activity is a MediciActivity; any other host throws ClassCastException.
     */
    private fun addContacts(intent: Intent) {
        (activity as MediciActivity<*,*>).inviteContact(intent)
            .subscribe().addTo(disposables)
    }

    /**
     * The converter may return null, and in that case no screen opens.
     */
    override fun show(contact: Contact) {
        val intent = ContactToProfileIntentConverter(context!!).convert(contact)
        if(intent != null) {
            startActivity(intent)
        }
    }
}
