/*
 * Holds the display data for one selectable row and binds it to the row's text views, radio button
 * and click handler; the content hash is computed once, on first access.
 */
package md.medici.medici.registration.fragment.generic

import android.view.View
import md.medici.medici.databinding.ItemRegistrationSelectableBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.setTitleAndVisibility

class RegistrationSelectableItemViewModel(
    val title: Title,
    val subtitle: Title? = null,
    val description: Title? = null,
    val selected: Boolean = false,
    val onClick: (View) -> Unit
) : ViewBinder<ItemRegistrationSelectableBinding> {

    /**
     * Mixes title (folded in twice), selected, subtitle and description with a 31 multiplier; a
     * null subtitle or description adds 0, and onClick is not part of the hash, so rows with equal
     * text and state but different handlers hash alike.
     */
    val hashCode: Int by lazy {
        var hash = title.hashCode()
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + selected.hashCode()
        hash = 31 * hash + subtitle.hashCode()
        hash = 31 * hash + description.hashCode()
        return@lazy hash
    }

    override fun bind(binding: ItemRegistrationSelectableBinding) {
        binding.titleTextView.setTitle(title)
        binding.subtitleTextView.setTitleAndVisibility(subtitle)
        binding.descriptionTextView.setTitleAndVisibility(description)
        binding.radioButton.isChecked = selected
        binding.setOnClickListener(onClick)
    }
}
