/*
 * Models the kinds of rows in the account settings list. Each subclass passes its layout resource
 * up as layoutId, and the rows that carry data also expose a viewModel through HasViewModel. The
 * companion's inflate turns such a layout id back into the matching view binding inflate function.
 */
package md.medici.medici.main.settings.account

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.databinding.ItemFingerprintBinding
import md.medici.medici.databinding.ItemSeparatorBinding
import md.medici.medici.databinding.ItemTextInfoBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.FingerprintViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

sealed class AccountItemLayout(override val layoutId: Int) : Layout {

    /**
     * Carries no data, so unlike the other rows it does not implement HasViewModel.
     */
    class Separator : AccountItemLayout(R.layout.item_separator)

    class Button(override val viewModel: TextButtonViewModel) : AccountItemLayout(R.layout.item_button), HasViewModel

    class TextWithHeader(override val viewModel: TextItemWithHeaderViewModel) : AccountItemLayout(R.layout.item_text_info), HasViewModel

    class Fingerprint(override val viewModel: FingerprintViewModel) : AccountItemLayout(R.layout.item_fingerprint), HasViewModel

    companion object {

        /**
         * The keys are the four layout ids the subclasses pass up, so every subclass's layoutId
         * resolves here; any other id throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when(type) {
            R.layout.item_button -> ItemButtonBinding::inflate
            R.layout.item_fingerprint -> ItemFingerprintBinding::inflate
            R.layout.item_separator -> ItemSeparatorBinding::inflate
            R.layout.item_text_info -> ItemTextInfoBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
