/*
 * Wraps a DoctorItemViewModel as the only row type in the doctor search results. It always reports
 * the item_doctor_search_result layout and passes through identity and hashCode from the view
 * model.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemDoctorSearchResultBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout

class DoctorsSearchItemLayout(override val viewModel: DoctorItemViewModel) : IdentifableLayout, HasViewModel {
    companion object {
        /**
         * Only the doctor result layout is known here, and any other layout id throws
         * UnsupportedOperationException.
         */
        fun inflate(@LayoutRes type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_doctor_search_result -> ItemDoctorSearchResultBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

    /**
     * Both identity and hashCode are read from the view model's lazy values, so each is computed
     * at most once per view model.
     */
    override val identity: Int
        get() = viewModel.identity
    override val hashCode: Int
        get() = viewModel.hashCode
    override val layoutId: Int
        get() = R.layout.item_doctor_search_result
}
