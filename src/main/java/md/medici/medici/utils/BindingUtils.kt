package md.medici.medici.utils

import android.view.View
import android.widget.TextView

/**
 * The binding adapters called from code: text (its view's visibility is the caller's to set), and visible-or-gone.
 */
object BindingUtils {
    /**
     * Only the text is set; visibility is left as it was.
     */
    fun setText(textView: TextView, text: CharSequence?) = textView.setText(text)

    /**
     * Goes through setVisibleOrGone, the same adapter the extensions use.
     */
    fun setVisible(view: View, isVisible: Boolean) = setVisibleOrGone(view, isVisible)
}
