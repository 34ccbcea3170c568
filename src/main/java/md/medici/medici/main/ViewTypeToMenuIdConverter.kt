/*
 * Maps each main tab to its bottom navigation item, the reverse of MenuItemToViewTypeConverter.
 */
package md.medici.medici.main

import md.medici.medici.R
import md.medici.medici.utils.Converter

/**
 * The bottom navigation item id (menu/navigation.xml) of a tab.
 */
class ViewTypeToMenuIdConverter : Converter<MainViewTab, Int> {
    /**
     * The when is exhaustive over the enum, so adding a tab won't compile until it is mapped here.
     */
    override fun convert(source: MainViewTab): Int = when (source) {
        MainViewTab.Inbox -> R.id.navigation_inbox
        MainViewTab.Notifications -> R.id.navigation_notifications
        MainViewTab.Contacts -> R.id.navigation_contacts
        MainViewTab.Dashboard -> R.id.navigation_dashboard
        MainViewTab.Settings -> R.id.navigation_settings
    }
}
