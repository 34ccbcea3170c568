/*
 * Binds an editable row with an id, an icon, a title and an edit button whose tint and icon come
 * from the constructor. Tapping the row calls onEdit.
 */
package md.medici.medici.utils.recyclerView.models

import androidx.core.content.ContextCompat

import md.medici.medici.R
import md.medici.medici.databinding.ItemTextWithIconEditableBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.extensions.setTintAttr
import md.medici.medici.utils.recyclerView.ViewBinder

class EditableImageTextItemViewModel(
    val id: Int,
    val title: Title,
    val image: Int,
    val alertColor: Int? = null,
    val alertIcon: Int = R.drawable.ic_chevron_right,
    val onEdit: () -> Unit
) : ViewBinder<ItemTextWithIconEditableBinding> {

    //View

    override fun bind(binding: ItemTextWithIconEditableBinding) {
        binding.root.setId(id)

        binding.setOnClickListener {
            onEdit()
        }

        // There are three tint cases: a null alertColor uses the labelColorInactive attribute, 0
        // passes null to setTintAttr, and any other value is read as a color state list resource.
        alertColor?.also { color ->
            if (color == 0) {
                binding.editButton.setTintAttr(binding.context, null)
            } else {
                binding.editButton.imageTintList = ContextCompat.getColorStateList(binding.context, color)
            }
        } ?: run {
            binding.editButton.setTintAttr(binding.context, R.attr.labelColorInactive)
        }

        // alertIcon defaults to the chevron, so rows without an override show that icon.
        binding.editButton.setImageResource(alertIcon)

        binding.imageView.setImageResource(image)

        binding.textView.setTitle(title)
    }

}
