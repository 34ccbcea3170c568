/*
 * Supplies the two invite tabs: position 0 is the received list and any other position is the sent
 * list. Both are created with the same role filter. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means
 * only the visible tab's fragment is resumed.
 */
package md.medici.medici.main.contacts.pending.allInvites

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import md.medici.medici.R
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.main.contacts.pending.allInvites.received.ReceivedInvitesFragment
import md.medici.medici.main.contacts.pending.allInvites.sent.SentInvitesFragment

class InvitesPagerAdapter(
        val context: Context,
        val role: ContactRole?,
        fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Must stay in step with getItem and getPageTitle, which treat position 0 as received and
     * position 1 as sent.
     */
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment {
        return if (position == 0) ReceivedInvitesFragment.newInstance(role)
        else SentInvitesFragment.newInstance(role)
    }

    override fun getPageTitle(position: Int): String {
        return if (position == 0) context.getString(R.string.received)
        else context.getString(R.string.sent)
    }
}
