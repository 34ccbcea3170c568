/*
 * Binds one country to a list row: its name and flag resources fill the text and image views, and
 * a click passes that country code to the onClick callback.
 */
package md.medici.medici.registration.countryselection

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.ItemRegistrationCountryBinding
import md.medici.medici.utils.extensions.flagRes
import md.medici.medici.utils.extensions.nameRes
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class CountryItemViewModel(
        val countryCode: CountryCode,
        val onClick: (CountryCode) -> Unit
) : ViewBinder<ItemRegistrationCountryBinding> {

    override fun bind(binding: ItemRegistrationCountryBinding) {
        binding.textView.setText(countryCode.nameRes)
        binding.imageView.setImageResource(countryCode.flagRes)
        // The lambda captures this item's countryCode, so each row reports its own country.
        binding.setOnClickListener { onClick(countryCode) }
    }
}
