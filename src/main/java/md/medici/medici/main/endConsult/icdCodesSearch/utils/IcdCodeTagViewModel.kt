/*
 * Shows one chosen ICD code as a tag labelled with its code, and tapping the tag's container asks
 * the listener to delete that code.
 */
package md.medici.medici.main.endConsult.icdCodesSearch.utils

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.databinding.ItemIcdCodeTagBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

class IcdCodeTagViewModel(
    val code: IcdCode,
    val listener: IcdCodeTagsActionListener
) : ViewBinder<ItemIcdCodeTagBinding> {

    override fun bind(binding: ItemIcdCodeTagBinding) {
        binding.container.setOnClickListener {
            listener.delete(code)
        }

        BindingUtils.setText(binding.textView, code.code)
    }
}
