/*
 * Describes the row kinds of the consultation summary list, each tied to one layout resource.
 * inflate maps a layout id back to the matching view-binding inflater. The three data rows carry a
 * view model through HasViewModel, while Separator carries none. The base fragment's adapter is
 * built with inflate, so the row kinds and the branches of inflate must stay in step.
 */
package md.medici.medici.main.settings.consultSummary

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.databinding.ItemConsultSummaryPaymentSectionBinding
import md.medici.medici.databinding.ItemProfileSectionSimpleBinding
import md.medici.medici.databinding.ItemSeparatorBinding
import md.medici.medici.databinding.ItemUserInfoHeaderBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.ConsultationSummaryPaymentRowViewModel
import md.medici.medici.utils.recyclerView.models.SimpleProfileSectionRowViewModel
import md.medici.medici.utils.recyclerView.models.UserInfoHeaderViewModel

sealed class ConsultSummaryItemLayout(
    @LayoutRes override val layoutId: Int
) : Layout {

    // Data

    class Header(override val viewModel: UserInfoHeaderViewModel) :
        ConsultSummaryItemLayout(R.layout.item_user_info_header), HasViewModel

    class SimpleRow(override val viewModel: SimpleProfileSectionRowViewModel) :
        ConsultSummaryItemLayout(R.layout.item_profile_section_simple), HasViewModel

    class PaymentRow(override val viewModel: ConsultationSummaryPaymentRowViewModel) :
        ConsultSummaryItemLayout(R.layout.item_consult_summary_payment_section), HasViewModel

    // Misc

    class Separator : ConsultSummaryItemLayout(R.layout.item_separator)

    companion object {
        /**
         * Each layoutId used by the four row kinds has a branch here. Any other id throws
         * UnsupportedOperationException, so a new row kind needs its own branch.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding =
            when (type) {
                R.layout.item_user_info_header -> ItemUserInfoHeaderBinding::inflate
                R.layout.item_separator -> ItemSeparatorBinding::inflate
                R.layout.item_profile_section_simple -> ItemProfileSectionSimpleBinding::inflate
                R.layout.item_consult_summary_payment_section -> ItemConsultSummaryPaymentSectionBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
    }
}
