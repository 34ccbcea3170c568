/*
 * Callback through which the host activity receives the tapped country.
 */
package md.medici.medici.registration.countryselection

import md.medici.medici.data.dto.CountryCode

interface CountrySelectionListener {
    fun onCountrySelected(countryCode: CountryCode)
}
