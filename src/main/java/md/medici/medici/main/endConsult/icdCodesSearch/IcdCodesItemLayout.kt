/*
 * Describes three row kinds for an ICD code list, each pairing a layout resource id with its view
 * model, and maps a layout id back to the matching binding inflater.
 */
package md.medici.medici.main.endConsult.icdCodesSearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemIcdCodeBinding
import md.medici.medici.databinding.ItemIcdCodeSelectableBinding
import md.medici.medici.databinding.ItemIcdCodeTagBinding
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeSelectableViewModel
import md.medici.medici.main.endConsult.icdCodesSearch.utils.IcdCodeTagViewModel
import md.medici.medici.main.endConsult.reviewConsultInfo.utils.IcdCodeItemViewModel
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

/**
 * Each subclass fixes layoutId to one layout resource, so inflate below must cover every such id
 * or building that row's binding throws.
 */
sealed class IcdCodesItemLayout(override val layoutId: Int) : Layout {
    class Code(override val viewModel: IcdCodeSelectableViewModel) :
        IcdCodesItemLayout(R.layout.item_icd_code_selectable), HasViewModel

    class Tag(override val viewModel: IcdCodeTagViewModel) :
        IcdCodesItemLayout(R.layout.item_icd_code_tag), HasViewModel

    class CodeReadonly(override val viewModel: IcdCodeItemViewModel) :
        IcdCodesItemLayout(R.layout.item_icd_code), HasViewModel

    companion object {
        // Maps a layout id to the binding inflater for that item type.
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            // A Code row reports item_icd_code_selectable, which selects its binding's inflate
            // here; any unlisted id reaches else and throws.
            R.layout.item_icd_code_selectable -> ItemIcdCodeSelectableBinding::inflate
            R.layout.item_icd_code_tag -> ItemIcdCodeTagBinding::inflate
            R.layout.item_icd_code -> ItemIcdCodeBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }

}
