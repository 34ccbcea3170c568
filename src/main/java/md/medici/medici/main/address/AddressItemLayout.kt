/*
 * Defines the address list's row kinds, each pairing a layout id with its item view model, and
 * maps those layout ids back to binding inflaters. The layoutId a subclass passes to the base
 * class is the key inflate switches on, so any new row kind needs a matching branch there or
 * inflation throws.
 */
package md.medici.medici.main.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemAddressAutocompleteBinding
import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.AutocompletePlaceViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel

sealed class AddressItemLayout(override val layoutId: Int) : Layout {
    class Place(override val viewModel: AutocompletePlaceViewModel)
        : AddressItemLayout(R.layout.item_address_autocomplete), HasViewModel

    /**
     * Used for the manual-entry row that AddressViewAdapterModel appends after the results.
     */
    class Button(override val viewModel: TextButtonViewModel)
        : AddressItemLayout(R.layout.item_button), HasViewModel

    companion object {
        /**
         * Maps a layout id to its binding inflater; any other id throws.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            R.layout.item_address_autocomplete -> ItemAddressAutocompleteBinding::inflate
            R.layout.item_button -> ItemButtonBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
