/*
 * Defines the two row types of the health information list, each tied to its layout resource id.
 * The companion maps a layout id back to the matching binding inflater, which the activity hands
 * to its adapter.
 */
package md.medici.medici.main.contactProfile.patient.phi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemHeaderHealthInfoBinding
import md.medici.medici.databinding.ItemTwoLineDisclosedBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.TwoLineDisclosedViewModel

/**
 * layoutId serves as the row's view type, and the class is sealed, so these two subclasses are the
 * only row kinds.
 */
sealed class HealthInformationItemLayout(override val layoutId: Int) : Layout {

    class HealthInformationItem(override val viewModel: TwoLineDisclosedViewModel) :
        HealthInformationItemLayout(R.layout.item_two_line_disclosed), HasViewModel

    class SectionHeader(override val viewModel: EmptyTextViewModel<ItemHeaderHealthInfoBinding>) :
        HealthInformationItemLayout(R.layout.item_header_health_info),
        HasViewModel

    companion object {
        /**
         * The ids here must match the ones the subclasses pass to the constructor; any other id
         * throws UnsupportedOperationException instead of inflating a view.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            R.layout.item_two_line_disclosed -> ItemTwoLineDisclosedBinding::inflate
            R.layout.item_header_health_info -> ItemHeaderHealthInfoBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
