/*
 * Defines the two row kinds of the recommendations list, a gray header and a doctor row, each tied
 * to its layout resource id. identity and hashCode are a fixed -1 for the header and come from the
 * wrapped view model for a doctor. The companion maps a layout id back to the binding inflater for
 * that row.
 */
package md.medici.medici.main.addDoctors.recommendations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemDoctorSearchResultBinding
import md.medici.medici.databinding.ItemGrayHeaderBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.ViewBinder

sealed class DoctorRecommendationLayout(override val layoutId: Int): IdentifableLayout
{
    // Because the class is sealed, this when covers every subclass without an else branch.
    override val identity: Int
        get() = when(this) {
            is Header -> -1
            is Doctor -> viewModel.identity
        }

    override val hashCode: Int
        get() = when(this) {
            is Header -> -1
            is Doctor -> viewModel.hashCode
        }

    class Header : DoctorRecommendationLayout(R.layout.item_gray_header), ViewBinder<ItemGrayHeaderBinding>
    {
        /**
         * The header always shows the same "recommended for you" string, whatever data is in the
         * list.
         */
        override fun bind(binding: ItemGrayHeaderBinding)
            = binding.textView.setText(R.string.recommended_for_you)
    }

    class Doctor(override val viewModel: DoctorRecommendationItemViewModel)
        : DoctorRecommendationLayout(R.layout.item_doctor_search_result), HasViewModel

    companion object {
        /**
         * This expects one of the layout ids the subclasses pass to the constructor, and any other
         * id throws. The returned function takes the inflater, the optional parent and an attach
         * flag, in that order.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type)
        {
            R.layout.item_gray_header -> ItemGrayHeaderBinding::inflate
            R.layout.item_doctor_search_result -> ItemDoctorSearchResultBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }

}
