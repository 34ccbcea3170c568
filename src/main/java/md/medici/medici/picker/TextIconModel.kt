/*
 * Describes a picker row by id, title, icon and flags, and bindContent applies them to a row's
 * root, text and image views. Clicks reach onClick, which does nothing unless an implementation
 * overrides it.
 */
package md.medici.medici.picker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle

interface TextIconModel<T : ViewBinding> : ViewBinder<T> {
    val id: Int?
    val title: Title
    val enabled: Boolean
    val iconResId: Int
    val clickable: Boolean

    fun bindContent(
        root: View,
        textView: TextView,
        imageView: ImageView
    ) {
        // A null id leaves the root's id unchanged.
        id?.let { setId(root, it) }
        root.isEnabled = enabled
        root.isClickable = clickable
        // The listener is attached only for clickable rows, and it calls onClick on this model.
        if (clickable) {
            root.setOnClickListener {
                onClick()
            }
        }
        // The icon is shown only when a resource is set
        BindingUtils.setVisible(imageView, iconResId > 0)
        if (iconResId > 0) {
            imageView.setImageResource(iconResId)
            imageView.isEnabled = enabled
        }
        textView.setTitle(title)
        textView.isEnabled = enabled
    }

    fun onClick() {

    }
}
