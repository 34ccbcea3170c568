/*
 * Fills one ICD code row by writing the code and its description into the two text views of the
 * item binding.
 */
package md.medici.medici.main.endConsult.reviewConsultInfo.utils

import md.medici.medici.data.dto.IcdCode
import md.medici.medici.databinding.ItemIcdCodeBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

class IcdCodeItemViewModel(val code: IcdCode) : ViewBinder<ItemIcdCodeBinding> {

    override fun bind(binding: ItemIcdCodeBinding) {
        BindingUtils.setText(binding.icdCode, code.code)
        BindingUtils.setText(binding.icdCodeDescription, code.description)
    }
}
