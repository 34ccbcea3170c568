/*
 * Represents one label-value row in the contact profile list; bind writes both texts into the
 * row's views, and the value shows "-" unless one is given.
 */
package md.medici.medici.main.contactProfile

import md.medici.medici.databinding.ItemContactProfileInfoRowBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

data class ProfileInfoItemViewModel(val label: String, val value: String = "-") : ViewBinder<ItemContactProfileInfoRowBinding> {
  override fun bind(binding: ItemContactProfileInfoRowBinding) {
    BindingUtils.setText(binding.label, label)
    BindingUtils.setText(binding.value, value)
  }
}
