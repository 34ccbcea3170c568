package md.medici.medici.utils

import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * The binding adapters called from code: text that hides its view when empty (an input field stays, as
 * two-way bindings write to it), and visible-or-gone.
 */
object BindingUtils {
    fun setText(textView: TextView, text: CharSequence?) =
        if (textView is EditText) textView.setText(text) else setTextAndVisibility(textView, text)

    fun setVisible(view: View, isVisible: Boolean) = setVisibleOrGone(view, isVisible)
}
