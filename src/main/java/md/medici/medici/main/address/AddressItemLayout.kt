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

/**
 * The layout id doubles as the view type, so each subclass must pass an id that inflate maps.
 */
sealed class AddressItemLayout(private val layoutId: Int) : Layout {
    class Place(override val viewModel: AutocompletePlaceViewModel)
        : AddressItemLayout(R.layout.item_address_autocomplete), HasViewModel<AutocompletePlaceViewModel>

    class Button(override val viewModel: TextButtonViewModel)
        : AddressItemLayout(R.layout.item_button), HasViewModel<TextButtonViewModel>

    override fun getLayoutId() = layoutId

    companion object {
        /**
         * The unchecked cast unifies the two binding inflate references into one function type;
         * each really returns a ViewBinding.
         */
        @Suppress("UNCHECKED_CAST")
        fun inflate(type: Int) = when (type) {
            R.layout.item_address_autocomplete -> ItemAddressAutocompleteBinding::inflate
            R.layout.item_button -> ItemButtonBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        } as (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
    }
}
