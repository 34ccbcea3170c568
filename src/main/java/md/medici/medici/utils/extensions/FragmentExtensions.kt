/*
 * Fragment helpers for dismissing the soft keyboard and for replacing a host MediciActivity's menu
 * item with a progress layout.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import md.medici.medici.MediciActivity
import md.medici.medici.R

fun Fragment.hideKeyboard() {
    // Without a focused view there is no window token to hide the keyboard from, so the method
    // returns.
    val currentFocusedView = activity?.currentFocus ?: return
    currentFocusedView.clearFocus()
    val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
}

fun Fragment.showMenuItemProgress(menuItemId: Int, progress: Boolean) {
    val menuItem = (activity as? MediciActivity<*, *>)?.findMenuItem(menuItemId)
    // Nothing happens if the host is not a MediciActivity or the item is not found. With a null
    // context, the action view is set to null.
    if (progress && menuItem != null) {
        menuItem.actionView = context?.let {
            LayoutInflater.from(it).inflate(R.layout.menu_item_progress, null, false)
        }
    } else {
        // Setting actionView to null removes any progress layout set by the branch above.
        menuItem?.actionView = null
    }
}
