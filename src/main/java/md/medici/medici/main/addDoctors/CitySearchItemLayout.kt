/*
 * Describes the two kinds of row in the city search list, each tied to one layout resource and one
 * view model. The companion maps a layout resource id back to its generated binding inflater, so
 * views can be created from the layoutId a row reports.
 */
package md.medici.medici.main.addDoctors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemCurrentCityBinding
import md.medici.medici.databinding.ItemStartWithBoldTextBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.ButtonViewModel
import md.medici.medici.utils.recyclerView.models.StartWithBoldTextViewModel

sealed class CitySearchItemLayout(@LayoutRes override val layoutId: Int) : Layout, HasViewModel {
    companion object {
        /**
         * Only the two layouts used by the subclasses are known here, and any other id throws
         * UnsupportedOperationException, so a new subclass needs a matching branch.
         */
        fun inflate(@LayoutRes type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_current_city -> ItemCurrentCityBinding::inflate
                R.layout.item_start_with_bold_text -> ItemStartWithBoldTextBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

    /**
     * A CurrentCity row is bound with a ButtonViewModel.
     */
    class CurrentCity(override val viewModel: ButtonViewModel) : CitySearchItemLayout(R.layout.item_current_city)

    class City(override val viewModel: StartWithBoldTextViewModel) : CitySearchItemLayout(R.layout.item_start_with_bold_text)
}
