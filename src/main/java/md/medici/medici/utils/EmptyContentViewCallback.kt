/*
 * Both snackbar content animation callbacks do nothing and ignore the given delay and duration.
 */
package md.medici.medici.utils

import com.google.android.material.snackbar.ContentViewCallback

internal class EmptyContentViewCallback : ContentViewCallback {

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
