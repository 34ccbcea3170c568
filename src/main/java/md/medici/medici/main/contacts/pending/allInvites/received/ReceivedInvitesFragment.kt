/*
 * Lists received invitations for an optional contact role, with the fragment itself handling each
 * row's show, accept and reject actions. initView subscribes to the view model's contact stream,
 * rebuilds the adapter model on each emission and switches between list and empty state. Every
 * subscription is added to disposables.
 */
package md.medici.medici.main.contacts.pending.allInvites.received

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentReceivedInvitesBinding
import md.medici.medici.main.contacts.pending.PendingContactActionListener
import md.medici.medici.main.contacts.pending.PendingContactItemLayout
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Snackbars
import md.medici.medici.utils.converters.ContactToProfileIntentConverter
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.VisibilityComposer

class ReceivedInvitesFragment :
    MediciFragment<FragmentReceivedInvitesBinding, ReceivedInvitesViewModel>(
        ReceivedInvitesViewModel::class.java,
        FragmentReceivedInvitesBinding::inflate
    ),
    PendingContactActionListener,
    ClosableFragment {

    private val adapter = MediciAdapter<PendingContactItemLayout>(PendingContactItemLayout::inflate)
    /**
     * Reads the key that newInstance writes; it is null when no arguments were set, and it is
     * passed unchanged to the view model.
     */
    private val role by lazy { arguments?.getSerializable("ContactRole") as? ContactRole }

    /**
     * The adapter model is built before the switch to the main thread, so only adapter.update and
     * the visibility changes run there. The non-empty flag shows the recycler view and, inverted,
     * hides the empty state.
     */
    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The list is shown when there are invites, the empty state when there are none
        viewModel.observeContacts(role)
            .map { ReceivedInvitesAdapterModel(it, this) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adapter.update(it) }
            .map { it.items.isNotEmpty() }
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(binding.emptyStateView, invert = true))
            .subscribe()
            .addTo(disposables)

        // PATIENT and PRACTITIONER pick a role word for the message; a null role uses the untyped
        // message.
        binding.descriptionTextView.text = when (role) {
            ContactRole.PATIENT -> getString(R.string.no_received_invitations_typed_message,
                getString(R.string.patient))
            ContactRole.PRACTITIONER -> getString(R.string.no_received_invitations_typed_message,
                getString(R.string.colleague))
            else -> getString(R.string.no_received_invitations_message)
        }
    }

    /**
     * Nothing opens when the converter returns null; context!! throws if the fragment is detached.
     */
    override fun show(contact: Contact) {
        ContactToProfileIntentConverter(context!!).convert(contact)?.let { intent ->
            startActivity(intent)
        }
    }

    /**
     * Errors go to errorHandler and the stream completes, so onComplete runs after success and
     * after failure.
     */
    override fun reject(contact: Contact, onComplete: () -> Unit) {
        viewModel.replyToInvitation(contact, false)
            .catchErrorJustComplete(errorHandler)
            .doAfterTerminate { onComplete() }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * The snackbar shows only when a value is emitted and isProvider() holds, so a failed reply or
     * a contact without an id shows none.
     */
    override fun accept(contact: Contact, onComplete: () -> Unit) {
        viewModel.replyToInvitation(contact, true)
            .catchErrorJustComplete(errorHandler)
            .doAfterTerminate { onComplete() }
            .subscribe {
                if (isProvider()) {
                    Snackbars.makeInviteAccepted(activityRootView, contact.role).show()
                }
            }
            .addTo(disposables)
    }

    companion object {
        fun newInstance(role: ContactRole?): ReceivedInvitesFragment {
            val fragment = ReceivedInvitesFragment()

            if (role != null) {
                val args = Bundle()
                args.putSerializable("ContactRole", role)
                fragment.arguments = args
            }

            return fragment
        }
    }
}
