/*
 * Shows the invitations sent for an optional contact role as a list, falling back to an
 * empty-state view when there are none. The view model's contact stream is mapped into an adapter
 * model, applied to the adapter on the main thread, then reduced to a non-empty flag that drives
 * both views. Tapping a row calls show, which opens the contact's profile when a converter intent
 * exists.
 */
package md.medici.medici.main.contacts.pending.allInvites.sent

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentSentInvitesBinding
import md.medici.medici.main.contacts.ContactActionListener
import md.medici.medici.main.contacts.ContactLayout
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.converters.ContactToProfileIntentConverter
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.VisibilityComposer

class SentInvitesFragment : MediciFragment<FragmentSentInvitesBinding, SentInvitesViewModel>
    (SentInvitesViewModel::class.java, FragmentSentInvitesBinding::inflate), ContactActionListener,
    ClosableFragment
{

    private val adapter = MediciAdapter<ContactLayout>(ContactLayout.Companion::inflate)
    // Reads null when newInstance was given no role, because then no arguments bundle is set at
    // all.
    private val role by lazy { arguments?.getSerializable(BUNDLE_CONTACT_ROLE) as? ContactRole }

    companion object {
        private const val BUNDLE_CONTACT_ROLE = "ContactRole"

        fun newInstance(role : ContactRole?) : SentInvitesFragment {
            return SentInvitesFragment().apply {
                // A null role leaves arguments unset, so role later resolves to null and the view
                // model queries without a role filter.
                if (role != null) {
                    arguments = Bundle().apply {
                        putSerializable(BUNDLE_CONTACT_ROLE, role)
                    }
                }
            }
        }
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter model is built on whatever thread the stream emits on. observeOn moves only
        // the adapter update and the later steps to the main thread, as view changes require.
        val observable = viewModel
            .observeContacts(role)
            .map { contacts -> SentInvitesAdapterModel(contacts, this@SentInvitesFragment ) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(adapter::update)
            .map { it.items.isNotEmpty() }

        // One flag feeds both composers; the empty-state view is passed with invert = true,
        // opposite to the list. The subscription is added to disposables.
        observable
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(binding.emptyStateView, invert = true))
            .subscribe()
            .addTo(disposables)
    }

    override fun show(contact : Contact) {
        // Uses context!!, so this must only run while the fragment is attached. A null intent from
        // the converter starts nothing.
        ContactToProfileIntentConverter(context!!).convert(contact)
            ?.let { startActivity(it) }
    }
}
