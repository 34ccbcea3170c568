package md.medici.medici.main

import androidx.annotation.StringRes

import md.medici.medici.R

/**
 * The main screen's tabs, in the order of the pager (MainTabsFragmentAdapter) and of the bottom
 * navigation; a tab's position is its place in this order.
 */
enum class MainViewTab(@StringRes val title: Int) {
    Inbox(R.string.inbox),
    Notifications(R.string.notifications),
    Contacts(R.string.contacts),
    Dashboard(R.string.dashboard),
    Settings(R.string.settings);

    /**
     * Reordering the entries moves the pager and navigation position of every tab after the
     * change.
     */
    val position: Int get() = ordinal

    companion object {
        /**
         * The home tab, shown first and returned to on back.
         */
        val first: MainViewTab get() = values().first()
    }
}
