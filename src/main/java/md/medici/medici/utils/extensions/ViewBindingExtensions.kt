/*
 * Forwards context, click listener and enabled state from a view binding to its root view.
 */
package md.medici.medici.utils.extensions

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding

inline val ViewBinding.context: Context get() = root.context

fun ViewBinding.setOnClickListener(listener: View.OnClickListener?) {
    root.setOnClickListener(listener)
}

inline var ViewBinding.isEnabled: Boolean
    get() = root.isEnabled
    set(value) {
        root.isEnabled = value
    }
