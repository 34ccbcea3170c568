/*
 * Exposes a view that belongs in a toolbar, for a host to place.
 */
package md.medici.medici.utils

import android.view.View

interface HasToolbarChildView {
    val toolbarChildView: View
}
