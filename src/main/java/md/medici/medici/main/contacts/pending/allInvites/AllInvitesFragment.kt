/*
 * Shows received and sent invitations as two tabs, optionally filtered by a contact role.
 * newInstance stores the role under the "ContactRole" argument key. The lazy contactRole reads it
 * back, and both the title and the pager adapter are derived from it. initView links the toolbar's
 * tab layout to the view pager, and that tab layout is exposed as toolbarChildView.
 */
package md.medici.medici.main.contacts.pending.allInvites

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentViewPagerBinding
import md.medici.medici.databinding.ItemToolbarTabLayoutBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasToolbarChildView
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.viewModel.NoViewModel

class AllInvitesFragment : MediciFragment<FragmentViewPagerBinding, NoViewModel>(
        NoViewModel::class.java,
        FragmentViewPagerBinding::inflate
), Titled, ClosableFragment, HasToolbarChildView {


    /**
     * Any role other than PATIENT or PRACTITIONER, including null, uses the generic all-invites
     * title.
     */
    override val title: Title.Resource by lazy {
        Title.Resource(
                when (contactRole) {
                    ContactRole.PATIENT -> R.string.patient_invites
                    ContactRole.PRACTITIONER -> R.string.doctor_invites
                    else -> R.string.all_invites
                }
        )
    }

    val contactRole: ContactRole? by lazy {
        arguments?.getSerializable("ContactRole") as? ContactRole
    }

    private val tabLayout: TabLayout by lazy {
        ItemToolbarTabLayoutBinding.inflate(layoutInflater).root
    }

    private val adapter: InvitesPagerAdapter by lazy {
        InvitesPagerAdapter(
                context!!,
                contactRole,
                childFragmentManager
        )
    }

    companion object {
        fun newInstance(role: ContactRole?): AllInvitesFragment {
            val fragment = AllInvitesFragment()
            // With a null role no arguments are set, so contactRole later reads null.
            role?.let { role ->
                fragment.arguments = Bundle().apply {
                    putSerializable("ContactRole", role)
                }
            }
            return fragment
        }
    }

    override fun initView() {
        tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = adapter
    }

    override val toolbarChildView: View
        get() = tabLayout
}
