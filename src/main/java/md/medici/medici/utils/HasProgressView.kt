/*
 * Exposes a View that implementers provide as their progress indicator view.
 */
package md.medici.medici.utils

import android.view.View

interface HasProgressView {
    val progressView: View
}
