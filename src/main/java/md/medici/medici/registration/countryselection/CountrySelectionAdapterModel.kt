/*
 * Turns country codes into the row layouts the list adapter shows, one per code in input order.
 */
package md.medici.medici.registration.countryselection

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.recyclerView.AdapterModel

class CountrySelectionAdapterModel(
        countryCodes: List<CountryCode>,
        onClick: (CountryCode) -> Unit
) : AdapterModel<CountrySelectionLayout> {

    /**
     * Every row gets the same onClick, and the array is built once when the model is constructed.
     */
    override val items: Array<CountrySelectionLayout> =
            countryCodes
                    .map { CountryItemViewModel(it, onClick) }
                    .map { CountrySelectionLayout(it) }
                    .toTypedArray()
}
