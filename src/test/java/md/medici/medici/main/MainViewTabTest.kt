/*
 * Inflates the main screen's layout with the app theme and checks that MainViewTab, the bottom
 * navigation menu and the two converters agree. Each tab's position is its place both in the menu
 * and in the sorted tab order. Each menu id converts to a tab and back to the same id.
 */
package md.medici.medici.main

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import md.medici.medici.databinding.ActivityMainBinding
import md.medici.medici.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainViewTabTest {

    /**
     * The layout is inflated through this themed context, so its theme attributes resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The bottom navigation of the main screen's layout.
     */
    private fun navigationMenu() = ActivityMainBinding.inflate(LayoutInflater.from(context)).navigation.menu

    @Test
    fun tabsFollowThePagerOrderWithInboxFirst() {
        assertEquals(
            listOf(MainViewTab.Inbox, MainViewTab.Notifications, MainViewTab.Contacts, MainViewTab.Dashboard, MainViewTab.Settings),
            MainViewTab.values().sortedBy { it.position }
        )
        // Declaration order already equals position order, 0 to 4, so values() and the menu line
        // up without sorting.
        assertEquals(listOf(0, 1, 2, 3, 4), MainViewTab.values().map { it.position })
        assertEquals(MainViewTab.Inbox, MainViewTab.first)
        assertEquals("Settings", context.getString(MainViewTab.Settings.title))
    }

    @Test
    fun eachBottomNavigationItemIsTheTabAtItsPlace() {
        val menu = navigationMenu()
        // One menu item per tab; item i must convert to the tab at position i, and that tab back
        // to item i's id.
        assertEquals(MainViewTab.values().size, menu.size())
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            val tab = MenuItemToViewTypeConverter().convert(item)
            assertEquals(index, tab.position)
            assertEquals(item.itemId, ViewTypeToMenuIdConverter().convert(tab))
            // The menu shows the same title string that the tab names.
            assertEquals(item.title, context.getString(tab.title))
        }
    }

    @Test
    fun tabsConvertToTheirMenuIdsAndBack() {
        val menu = navigationMenu()
        // One concrete id is checked, then the loop checks the round trip for every tab.
        assertEquals(R.id.navigation_dashboard, ViewTypeToMenuIdConverter().convert(MainViewTab.Dashboard))
        for (tab in MainViewTab.values()) {
            val item = menu.findItem(ViewTypeToMenuIdConverter().convert(tab))
            assertEquals(tab, MenuItemToViewTypeConverter().convert(item))
        }
    }
}
