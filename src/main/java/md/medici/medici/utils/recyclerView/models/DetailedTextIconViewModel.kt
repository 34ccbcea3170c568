/*
 * Binds a title, a detail text and an optional icon into a row. One enabled flag is applied to the
 * row and to each of its child views, and the click is wired only when the row is clickable.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.databinding.ItemTextWithIconDetailedBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.setId as setViewId
import md.medici.medici.utils.setTitle

class DetailedTextIconViewModel(
    val id: Int?,
    val title: Title,
    private val detail: Title,
    val iconResId: Int,
    val clickable: Boolean = true,
    val enabled: Boolean = true,
    val onClick: () -> Unit
) : ViewBinder<ItemTextWithIconDetailedBinding> {

    /**
     * Covers id, title, detail, icon and enabled. clickable and onClick do not change the result.
     */
    val hashCode by lazy { ((((id?.hashCode() ?: 0) * 31 + title.hashCode()) * 31 + detail.hashCode()) * 31 + iconResId.hashCode()) * 31 + enabled.hashCode() }

    override fun bind(binding: ItemTextWithIconDetailedBinding) {
        // A null id leaves the view's existing id unchanged.
        id?.also { binding.root.setViewId(it) }
        binding.isEnabled = enabled
        binding.root.isClickable = clickable
        if (clickable) binding.setOnClickListener { onClick() }
        // An iconResId of zero or below hides the icon, which is then neither loaded nor given the
        // enabled flag.
        BindingUtils.setVisible(binding.imageView, iconResId > 0)
        if (iconResId > 0) {
            binding.imageView.setImageResource(iconResId)
            binding.imageView.isEnabled = enabled
        }
        binding.titleTextView.setTitle(title)
        binding.titleTextView.isEnabled = enabled
        binding.detailsTextView.setTitle(detail)
        binding.detailsTextView.isEnabled = enabled
    }
}
