/*
 * Hosts the invite flow for one contact role in a single fragment container. The role, an optional
 * NPI practitioner and a start mode are read lazily from intent extras, and the mode picks the
 * first screen. Fragments then drive navigation through the InviteListener callbacks, and a sent
 * invite ends the activity with RESULT_OK, carrying the role back to the caller. The toolbar's
 * back arrow is shown only while a ClosableFragment is on top.
 */
package md.medici.medici.main.contacts.invite

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.ActivityFragmentContainerBinding
import md.medici.medici.main.contacts.invite.book.ContactsBookFragment
import md.medici.medici.main.contacts.invite.name.InviteContactNameFragment
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.replace
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.viewModel.NoViewModel

class InviteActivity : MediciActivity<ActivityFragmentContainerBinding, NoViewModel>(
    NoViewModel::class.java,
    ActivityFragmentContainerBinding::inflate
), InviteListener {

    /**
     * Falls back to PRACTITIONER when the intent has no role extra.
     */
    private val contactRole by lazy {
        intent.takeIf { intent.hasExtra(EXTRA_CONTACT_ROLE) }
            ?.getSerializableExtra(EXTRA_CONTACT_ROLE) as ContactRole?
            ?: ContactRole.PRACTITIONER
    }

    /**
     * Stays null unless the activity was started through the practitioner overload of newInstance;
     * only the manual invite screen receives it.
     */
    private val npiSearchPractitioner by lazy {
        intent.takeIf { intent.hasExtra(NPI_SEARCH_PRACTITIONER) }
            ?.getSerializableExtra(NPI_SEARCH_PRACTITIONER) as NpiSearchPractitioner?
    }

    /**
     * The key is the enum's simple class name, matching what newInstance writes; a missing extra
     * means DEFAULT.
     */
    private val mode by lazy {
        intent.takeIf { intent.hasExtra(Mode::class.java.simpleName) }
            ?.getSerializableExtra(Mode::class.java.simpleName) as Mode?
            ?: Mode.DEFAULT
    }

    override fun initView() {
        configureToolbar(binding.toolbar)

        // The first screen never animates. DEFAULT and MANUAL open the same fragment.
        when (mode) {
            Mode.DEFAULT -> showManualInvite(animateTransition = false)
            Mode.MANUAL -> showManualInvite(animateTransition = false)
            Mode.PHONE_CONTACTS -> showContactsBook()
            Mode.INVITE_CODE -> showInviteCode()
        }
    }

    private fun showContactsBook() {
        supportFragmentManager.switchFragment(
            fragment = ContactsBookFragment.newInstance(contactRole),
            containerId = R.id.fragment_container
        )
    }

    /**
     * Animated switches go through replace and the first screen goes through switchFragment; both
     * target the same container.
     */
    private fun showManualInvite(animateTransition: Boolean) {
        val fragment = InviteContactNameFragment.newInstance(
            contactRole = contactRole,
            practitioner = npiSearchPractitioner
        )

        if (animateTransition) {
            supportFragmentManager.replace(fragment, R.id.fragment_container)
        } else {
            supportFragmentManager.switchFragment(
                fragment = fragment,
                containerId = R.id.fragment_container,
            )
        }
    }

    override fun onShowManualInvite(animateTransition: Boolean) {
        showManualInvite(animateTransition)
    }

    /**
     * Unlike the initial showContactsBook, this path uses replace, as the animated manual path
     * does.
     */
    override fun onShowPhoneContacts() {
        supportFragmentManager.replace(
            ContactsBookFragment.newInstance(contactRole),
            R.id.fragment_container
        )
    }

    /**
     * The result holds the role plus a false flag under the Boolean key, and the activity then
     * closes.
     */
    override fun onInviteSent() {
        Intent()
            .apply { putExtra(EXTRA_CONTACT_ROLE, contactRole) }
            .apply { putExtra(EXTRA_KEY_BOOLEAN, false) }
            .also { intent -> setResult(Activity.RESULT_OK, intent) }
        finish()
    }

    /**
     * Non-closable fragments get an empty click listener, so a back listener set for an earlier
     * fragment does not stay active, and the up arrow is hidden.
     */
    override fun onTopFragment(toolbar: Toolbar, fragment: Fragment) {
        super.onTopFragment(toolbar, fragment)
        if (fragment is ClosableFragment) {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            addIdToBackButton(toolbar)
        } else {
            toolbar.setNavigationOnClickListener { }
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setHomeButtonEnabled(false)
        }
    }

    /**
     * The keyboard is hidden after the default back handling. This also covers the toolbar arrow,
     * since its listener calls this method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        hideKeyboard()
    }

    /**
     * Selects the first screen; INVITE_CODE is shown by an extension function.
     */
    enum class Mode {
        DEFAULT,
        MANUAL,
        PHONE_CONTACTS,
        INVITE_CODE,
    }

    companion object {
        private const val EXTRA_CONTACT_ROLE = "ContactRole"

        private const val EXTRA_KEY_BOOLEAN = "Boolean"

        private const val NPI_SEARCH_PRACTITIONER = "NpiSearchPractitioner"

        fun newInstance(
            context: Context,
            contactRole: ContactRole,
            mode: Mode = Mode.DEFAULT,
        ): Intent {
            return Intent(context, InviteActivity::class.java).apply {
                putExtra(EXTRA_CONTACT_ROLE, contactRole)
                putExtra(Mode::class.java.simpleName, mode)
            }
        }

        /**
         * Always sets the PRACTITIONER role and adds the practitioner for the manual invite
         * screen; in PHONE_CONTACTS or INVITE_CODE mode the practitioner goes unused.
         */
        fun newInstance(
            context: Context,
            npiSearchPractitioner: NpiSearchPractitioner,
            mode: Mode = Mode.DEFAULT,
        ): Intent {
            return Intent(context, InviteActivity::class.java).apply {
                putExtra(EXTRA_CONTACT_ROLE, ContactRole.PRACTITIONER)
                putExtra(NPI_SEARCH_PRACTITIONER, npiSearchPractitioner)
                putExtra(Mode::class.java.simpleName, mode)
            }
        }
    }
}
