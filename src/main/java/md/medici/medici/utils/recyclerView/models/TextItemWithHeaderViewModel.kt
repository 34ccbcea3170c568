/*
 * Binds a row of a header and a value from a pair of Titles. It chooses an alert icon or a
 * chevron, and hides the icon and turns off clicks when no onEdit is given. It shows either the
 * value text or emptyStateText. Every field is set on each bind, so a recycled row keeps no state
 * from its earlier item.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View
import androidx.core.view.isVisible
import md.medici.medici.R
import md.medici.medici.databinding.ItemTextInfoBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.setId
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.extensions.setTintAttr
import md.medici.medici.utils.recyclerView.ViewBinder

open class TextItemWithHeaderViewModel(
    val id: Int,
    val header: Title,
    val item: Title,
    private val emptyStateText: String = "",
    private val hasAlert: Boolean = false,
    onEdit: ((View) -> Unit)? = null
) : ViewBinder<ItemTextInfoBinding> {

    private val onEdit: ((View) -> Unit)? = onEdit

    override fun bind(binding: ItemTextInfoBinding) {
        setId(binding.root, id)

        binding.setOnClickListener(onEdit)

        // With hasAlert, the alert drawable replaces the chevron and setTintAttr gets null instead
        // of labelColorInactive.
        if (hasAlert) {
            with(binding.editButton) {
                setImageResource(R.drawable.ic_alert_circle)

                setTintAttr(binding.context, null)
            }
        } else {
            with(binding.editButton) {
                setImageResource(R.drawable.ic_chevron_right)

                setTintAttr(binding.context, R.attr.labelColorInactive)
            }
        }

        // A null onEdit both hides the icon and makes the root non-clickable, so the row looks and
        // acts static.
        binding.editButton.isVisible = onEdit != null

        binding.root.isClickable = onEdit != null

        BindingUtils.setText(binding.emptyTextView, emptyStateText)

        BindingUtils.setText(binding.headerTextView, header.getText(binding.context))

        // A null item text counts as empty. An item giving null or "" shows emptyTextView and
        // hides textView, while "abc" does the reverse.
        val value = item.getText(binding.context) ?: ""
        BindingUtils.setVisible(binding.emptyTextView, value.isEmpty())
        BindingUtils.setVisible(binding.textView, value.isNotEmpty())
        BindingUtils.setText(binding.textView, value)
    }
}
