/*
 * Supplies the five fragments of the main screen's tabbed pager. Each page index is matched
 * against the position stored in a MainViewTab entry, and a new fragment of that tab is built.
 */
package md.medici.medici.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.security.InvalidParameterException

import md.medici.medici.main.contacts.ContactsFragment
import md.medici.medici.main.dashboard.DashboardFragment
import md.medici.medici.main.inbox.InboxFragment
import md.medici.medici.main.notifications.NotificationInboxFragment
import md.medici.medici.main.settings.SettingsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and pages off
 * screen stop at STARTED. Work in each fragment's onResume therefore runs only while its tab is
 * shown.
 */
class MainTabsFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    /**
     * Fixed at five. It has to stay equal to the number of MainViewTab positions handled below, or
     * the pager asks for an index that throws.
     */
    override fun getCount(): Int = 5

    /**
     * The pager calls this only when it has no fragment for the page yet, so each call returns a
     * new instance.
     */
    override fun getItem(position: Int): Fragment {
        // The positions come from MainViewTab, so reordering tabs there changes the page order
        // without changes here. Two tabs sharing a position would make the later branch
        // unreachable.
        return when (position) {
            MainViewTab.Inbox.position -> InboxFragment()
            MainViewTab.Notifications.position -> NotificationInboxFragment()
            MainViewTab.Contacts.position -> ContactsFragment()
            MainViewTab.Dashboard.position -> DashboardFragment()
            MainViewTab.Settings.position -> SettingsFragment()
            else -> throw InvalidParameterException()
        }
    }
}
