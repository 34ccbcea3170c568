/*
 * Describes the rows of a selectable registration list, where a row either wraps an item view
 * model or is a loading placeholder, and each kind carries its own layout resource id. Identity
 * and hash both come from the view model's hashCode, and every Loading row uses -1, so all loading
 * rows compare alike. The companion maps a layout id back to the matching binding inflater.
 */
package md.medici.medici.registration.fragment.generic

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemRegistrationLoadingBinding
import md.medici.medici.databinding.ItemRegistrationSelectableBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout

sealed class RegistrationSelectableItemLayout(override val layoutId: Int) : IdentifableLayout {

    override val identity by lazy {
        when (this) {
            is Item -> viewModel.hashCode
            is Loading -> -1
        }
    }

    override val hashCode by lazy {
        when (this) {
            is Item -> viewModel.hashCode
            is Loading -> -1
        }
    }

    class Item(override val viewModel: RegistrationSelectableItemViewModel) : RegistrationSelectableItemLayout(R.layout.item_registration_selectable), HasViewModel
    class Loading : RegistrationSelectableItemLayout(R.layout.item_registration_loading)

    companion object {
        /**
         * Throws for any layout id other than the two row layouts above.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            R.layout.item_registration_selectable -> ItemRegistrationSelectableBinding::inflate
            R.layout.item_registration_loading -> ItemRegistrationLoadingBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
