/*
 * Shows a form for inviting a contact of a given role by name and email or phone. newInstance
 * stores the role, an optional NPI practitioner and a phone-button flag in the arguments, and lazy
 * properties read them back with defaults. initView pushes the role and any prefilled names into
 * the view model, binds the fields two-way, and wires up both buttons. One button asks for
 * READ_CONTACTS permission and then opens phone contacts through the host activity's
 * InviteListener. The other sends the invitation, showing validation errors on the email/phone
 * field. Every subscription is added to disposables.
 */
package md.medici.medici.main.contacts.invite.name

import android.Manifest
import android.os.Bundle
import android.view.View
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentInviteContactNameBinding
import md.medici.medici.main.contacts.invite.InviteListener
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.errorHandling.TextInputLayoutValidation
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clearErrorOnTextChange
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation2.ValidationType

class InviteContactNameFragment :
    MediciFragment<FragmentInviteContactNameBinding, InviteContactNameViewModel>(
        InviteContactNameViewModel::class.java,
        FragmentInviteContactNameBinding::inflate
    ),
    Titled,
    ClosableFragment {

    companion object {
        private const val ARG_CONTACT_ROLE = "ARG_CONTACT_ROLE"
        private const val ARG_NPI_SEARCH_PRACTITIONER = "ARG_NPI_SEARCH_PRACTITIONER"
        private const val ARG_SHOW_PHONE_BUTTON = "ARG_SHOW_PHONE_BUTTON"
        fun newInstance(
            contactRole: ContactRole,
            practitioner: NpiSearchPractitioner? = null,
            showPhoneButton: Boolean = true
        ): InviteContactNameFragment {
            val fragment = InviteContactNameFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_CONTACT_ROLE, contactRole)
            bundle.putBoolean(ARG_SHOW_PHONE_BUTTON, showPhoneButton)
            // The practitioner key is written only when it is non-null, so npiSearchPractitioner
            // reads back null when it is omitted.
            if (practitioner != null) {
                bundle.putSerializable(ARG_NPI_SEARCH_PRACTITIONER, practitioner)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val contactRole by lazy {
        // Falls back to PRACTITIONER when there are no arguments or the stored value is not a
        // ContactRole.
        arguments?.getSerializable(ARG_CONTACT_ROLE) as? ContactRole ?: ContactRole.PRACTITIONER
    }

    private val npiSearchPractitioner: NpiSearchPractitioner? by lazy {
        arguments?.getSerializable(ARG_NPI_SEARCH_PRACTITIONER) as? NpiSearchPractitioner
    }

    private val showPhoneButton: Boolean by lazy {
        // The default of true matches newInstance's default and also covers a fragment created
        // without arguments.
        arguments?.getBoolean(ARG_SHOW_PHONE_BUTTON, true) ?: true
    }

    /**
     * This is null when the host activity does not implement InviteListener, and then both button
     * success handlers do nothing.
     */
    private val listener: InviteListener? by lazy {
        activity as? InviteListener
    }

    override val title: Title.Text
        get() = Title.Text(titleText)

    private val titleText: String
        get() = getString(
            R.string.invite_title,
            contactRoleText.capitalize()
        )

    private val contactRoleText: String
        get() = when (contactRole) {
            ContactRole.PATIENT -> getString(R.string.patient)
            // The wording for practitioners depends on isProvider(). For example, a provider sees
            // invite_title formatted with "Colleague" after capitalize().
            ContactRole.PRACTITIONER -> getString(if (isProvider()) R.string.colleague else R.string.doctor)
            else -> getString(contactRole.localizedKey)
        }

    override fun initView() {
        // constant parameters
        viewModel.contactRole.onNext(contactRole)

        viewModel.emailOrPhoneHint.subscribe {
            binding.emailOrPhoneTextLayout.hint = getString(it)
        }.addTo(disposables)

        // Names from an NPI search are prefilled into the view model and their fields are hidden,
        // so only email or phone remains to be entered.
        npiSearchPractitioner?.let { practitioner ->
            viewModel.firstName.onNext(practitioner.firstName)
            viewModel.lastName.onNext(practitioner.lastName)
            binding.firstNameTextLayout.visibility = View.GONE
            binding.lastNameTextLayout.visibility = View.GONE
        }

        // INVISIBLE rather than GONE keeps the button's space in the panel layout.
        binding.buttonPanel.textButton.visibility = if (showPhoneButton) View.VISIBLE else View.INVISIBLE
        binding.buttonPanel.textButton.setText(R.string.invite_from_phone)

        // Each click is logged first, then READ_CONTACTS is requested. Only a granted result opens
        // the phone contacts.
        binding.buttonPanel.textButton.clicksOnce()
            .doOnNext { viewModel.logInviteClicked() }
            .flatMap { requestPermissions(Manifest.permission.READ_CONTACTS) }
            .filter { isGranted -> isGranted }
            .subscribe { listener?.onShowPhoneContacts() }
            .addTo(disposables)

        // errors removal
        binding.emailOrPhoneTextLayout.clearErrorOnTextChange()

        // The send, its validation on the email/phone layout and its error handling all run inside
        // flatMap, so each click gets its own pipeline. Only a completed send reaches
        // onInviteSent.
        binding.buttonPanel.button.clicksOnce()
            .flatMap {
                viewModel.sendInvitation(contactRole)
                    .compose(TextInputLayoutValidation(binding.emailOrPhoneTextLayout, ValidationType.DEFAULT))
                    .catchErrorJustComplete(errorHandler)
            }
            .subscribe { listener?.onInviteSent() }
            .addTo(disposables)

        viewModel.subscribeButtonEnabled().addTo(disposables)

        // Failures to load the country go to errorHandler. The loaded value is not consumed here.
        viewModel.loadCountry()
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)

        with(RxBindings) {
            // The edit texts and the view model subjects are bound to each other, so the names
            // pushed earlier and the user's edits go through the same subjects.
            twoWayBinding(binding.firstNameEditText, viewModel.firstName).addTo(disposables)
            twoWayBinding(binding.lastNameEditText, viewModel.lastName).addTo(disposables)
            twoWayBinding(binding.emailOrPhoneEditText, viewModel.emailOrPhone).addTo(disposables)

            buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter).addTo(disposables)
            // activityIndicator feeds buttonLoadingIndicator, which the next line binds to the
            // button panel.
            viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)
            buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
        }
    }
}
