/*
 * Shows a searchable list of device contacts to invite, linking the view model's streams to a
 * toolbar search field, the list adapter and a bottom button. Contacts are loaded from the content
 * resolver, search text flows into the view model, and the view model's adapter model reloads the
 * list. The selected count sets the button title and validity. A click reads that count once, logs
 * it, sends invites for the role and notifies the host activity.
 */
package md.medici.medici.main.contacts.invite.book

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentContactsBookBinding
import md.medici.medici.databinding.ItemToolbarSearchViewBinding
import md.medici.medici.main.contacts.invite.InviteListener
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.ClickableComposer
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class ContactsBookFragment : MediciFragment<FragmentContactsBookBinding, ContactsBookViewModel>(
    ContactsBookViewModel::class.java,
    FragmentContactsBookBinding::inflate
), ClosableFragment {

    /**
     * Falls back to PRACTITIONER when arguments are missing or hold no ContactRole, so only
     * instances built by newInstance carry another role.
     */
    private val contactRole by lazy {
        arguments?.getSerializable(ARG_CONTACT_ROLE) as? ContactRole ?: ContactRole.PRACTITIONER
    }

    /**
     * The cast throws if the host activity does not implement InviteListener. Being lazy, it is
     * first checked only when an invite send completes.
     */
    private val listener by lazy {
        activity as InviteListener
    }

    private val actionBar by lazy { (activity as? AppCompatActivity)?.supportActionBar }

    private val searchView by lazy { ItemToolbarSearchViewBinding.inflate(layoutInflater).searchView }

    private val adapter = MediciReloadAdapter<ContactBookItemLayout>(ContactBookItemLayout::inflate)

    override fun initView() {
        // Swaps the toolbar title for the search view. Each call is skipped when the activity has
        // no support action bar.
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setCustomView(searchView)
        searchView.requestFocus()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // The flag is true for every role except PRACTITIONER. The list is filled through
        // adapterModel rather than this return value.
        viewModel.loadContacts(
            context!!.contentResolver,
            contactRole != ContactRole.PRACTITIONER,
            errorHandler
        ).addTo(disposables)

        viewModel
            .adapterModel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::reload)
            .addTo(disposables)

        searchView
            .searchQuery()
            .bindTo(viewModel.searchQuery)
            .addTo(disposables)

        // With 2 contacts selected, the title becomes the send_invites text followed by " (2)".
        viewModel
            .observeSelectedCount()
            .map { "${getString(R.string.send_invites)} ($it)" }
            .map { Title.Text(it) }
            .subscribe { viewModel.buttonLoadingIndicator.buttonTitle = it }
            .addTo(disposables)

        // The button counts as valid only while at least one contact is selected.
        viewModel
            .observeSelectedCount()
            .subscribe { viewModel.buttonLoadingIndicator.valid = it > 0 }
            .addTo(disposables)

        // take(1) reads only the current count, for example 3, rather than staying subscribed. A
        // failed send is passed to errorHandler and completes empty, so the click stream stays
        // alive and onInviteSent is not called.
        binding
            .buttonPanel
            .button
            .clicksOnce()
            .flatMap { viewModel.observeSelectedCount().take(1) }
            .doOnNext(viewModel::logInviteCount)
            .flatMap { viewModel.sendInvites(contactRole).catchErrorJustComplete(errorHandler) }
            .subscribe { listener.onInviteSent() }
            .addTo(disposables)

        // Ties the list's clickable and enabled state to the button's loading state.
        viewModel
            .buttonLoadingIndicator
            .observeLoading()
            .compose(ClickableComposer(binding.recyclerView, true))
            .compose(EnabledComposer(binding.recyclerView, true))
            .subscribe()
            .addTo(disposables)

        // Feeds the view model's activity indicator into the button indicator.
        viewModel
            .activityIndicator
            .subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        RxBindings
            .buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        RxBindings
            .buttonsDelimiterBinding(binding.recyclerView, binding.buttonPanel.delimiter)
            .addTo(disposables)
    }

    companion object {

        private const val ARG_CONTACT_ROLE = "ARG_CONTACT_ROLE"

        fun newInstance(contactRole: ContactRole) =
            ContactsBookFragment().apply {
                // Storing the role in arguments lets contactRole read it back lazily.
                arguments = Bundle().apply { putSerializable(ARG_CONTACT_ROLE, contactRole) }
            }
    }
}
