/*
 * Wraps one country row view model as a list layout with a single row type. The companion's
 * inflate, passed to MediciAdapter by the fragment, maps that type id back to the row binding
 * inflater.
 */
package md.medici.medici.registration.countryselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemRegistrationCountryBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

class CountrySelectionLayout(override val viewModel: CountryItemViewModel) : Layout, HasViewModel {

    override val layoutId: Int = R.layout.item_registration_country

    companion object {

        /**
         * Any type id other than the country row layout throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_registration_country -> ItemRegistrationCountryBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
