/*
 * Wraps one consultation history item view model as a list row. It copies the identity and hash
 * from the view model once, at construction, and maps its layout id to the binding inflater that
 * the paged adapter uses.
 */
package md.medici.medici.main.settings.consultHistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemConsultationHistoryBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.models.ConsultHistoryItemViewModel

internal class ConsultHistoryItemLayout(
    override val viewModel: ConsultHistoryItemViewModel,
) : IdentifableLayout, HasViewModel {

    override val identity: Int = viewModel.identity
    override val hashCode: Int = viewModel.hashCode
    override val layoutId = R.layout.item_consultation_history

    companion object {

        /**
         * Only the consultation history row layout is supported, and any other id throws
         * UnsupportedOperationException.
         */
        fun inflate(layoutId: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {

            return when (layoutId) {
                R.layout.item_consultation_history -> ItemConsultationHistoryBinding::inflate
                else -> throw UnsupportedOperationException("$layoutId is not a supported type")
            }
        }
    }
}
