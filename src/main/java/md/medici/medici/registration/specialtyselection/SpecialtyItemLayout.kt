/*
 * Defines the two row kinds of the specialty list. Each kind ties a layout resource to its view
 * model, and the companion maps a layout id back to the binding inflater for that layout.
 */
package md.medici.medici.registration.specialtyselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemEmptyTextBinding
import md.medici.medici.databinding.ItemTextViewBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.TitleButtonViewModel

sealed class SpecialtyItemLayout(@LayoutRes override val layoutId: Int) : Layout {
    companion object {
        /**
         * Reverses layoutId. item_empty_text gives the ItemEmptyTextBinding inflater and
         * item_text_view gives the ItemTextViewBinding one. Any other id throws, so a new subclass
         * with another layout needs its own branch here.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_empty_text -> ItemEmptyTextBinding::inflate
                R.layout.item_text_view -> ItemTextViewBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

    class SpecialtyItem(override val viewModel: TitleButtonViewModel): SpecialtyItemLayout(R.layout.item_text_view), HasViewModel
    class NotFound(override val viewModel: EmptyTextViewModel<ItemEmptyTextBinding>): SpecialtyItemLayout(R.layout.item_empty_text), HasViewModel

}
