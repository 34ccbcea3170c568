/*
 * Inline wrappers that run an action on each child view of a ViewGroup or each item of a Menu.
 */
package md.medici.medici.utils.extensions

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

inline fun ViewGroup.forEachChild(action: (View) -> Unit) {
    this.children.forEach(action)
}

inline fun Menu.forEachItem(action: (MenuItem) -> Unit) {
    this.children.forEach(action)
}
