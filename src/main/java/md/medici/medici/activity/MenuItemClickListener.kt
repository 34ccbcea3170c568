/*
 * Dispatches a toolbar menu click to each FragmentMenu callback whose item id matches.
 */
package md.medici.medici.activity

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import md.medici.medici.utils.FragmentMenu

internal class MenuItemClickListener(
  private val menu: FragmentMenu
) : Toolbar.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    for ((menuItem, listener) in menu.menuItems) {
      if (item.itemId == menuItem) {
        listener.invoke()
      }
    }
    // Reports the click as handled even when no id matched.
    return true
  }
}
