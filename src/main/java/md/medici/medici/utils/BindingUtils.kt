package md.medici.medici.utils

import android.view.View
import android.widget.TextView

/**
 * The binding adapters called from code: text that hides its view when empty, and visible-or-gone.
 */
object BindingUtils {
    fun setText(textView: TextView, text: CharSequence?) = setTextAndVisibility(textView, text)

    fun setVisible(view: View, isVisible: Boolean) = setVisibleOrGone(view, isVisible)
}
