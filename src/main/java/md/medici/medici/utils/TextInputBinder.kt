package md.medici.medici.utils

import android.view.View
import android.widget.TextView

/**
 * Plain setters for row views that are bound by hand rather than through a binding class.
 */
object TextInputBinder {

    /**
     * Only the text changes; visibility stays as it was.
     */
    fun bindText(textView: TextView, text: CharSequence?) = BindingUtils.setText(textView, text)

    /**
     * A hidden view becomes gone through BindingUtils.setVisible.
     */
    fun bindVisibility(view: View, visible: Boolean) = BindingUtils.setVisible(view, visible)
}
