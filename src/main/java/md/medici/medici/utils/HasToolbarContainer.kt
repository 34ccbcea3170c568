/*
 * Exposes the view group that serves as a toolbar host container.
 */
package md.medici.medici.utils

import android.view.ViewGroup

interface HasToolbarContainer {
    val toolbarContainer: ViewGroup
}
