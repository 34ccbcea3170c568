package md.medici.medici.main

import android.view.MenuItem

import md.medici.medici.R
import md.medici.medici.utils.Converter

/**
 * The tab of a bottom navigation item (menu/navigation.xml); an item of another menu throws.
 */
class MenuItemToViewTypeConverter : Converter<MenuItem, MainViewTab> {
    /**
     * Every item of the navigation menu must be mapped here, or selecting it throws; keep this in
     * step with ViewTypeToMenuIdConverter.
     */
    override fun convert(source: MenuItem): MainViewTab = when (source.itemId) {
        R.id.navigation_inbox -> MainViewTab.Inbox
        R.id.navigation_notifications -> MainViewTab.Notifications
        R.id.navigation_contacts -> MainViewTab.Contacts
        R.id.navigation_dashboard -> MainViewTab.Dashboard
        R.id.navigation_settings -> MainViewTab.Settings
        else -> throw IllegalArgumentException("${source.itemId} is not a main tab")
    }
}
