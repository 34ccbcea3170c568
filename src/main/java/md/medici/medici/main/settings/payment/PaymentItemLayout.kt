/*
 * Describes the rows of the payment settings list as a sealed set of layouts, each pairing an XML
 * layout id with the view model that fills it. Each subclass passes its layout id to the base
 * constructor and exposes its view model through HasViewModel. The companion's inflate turns such
 * a layout id back into the generated binding's inflate function, so a caller holding only the id
 * can create the matching binding. Button and NewPayout both use item_button with the same view
 * model type, so they inflate the same binding.
 */
package md.medici.medici.main.settings.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.design.utils.px
import md.medici.medici.R
import md.medici.medici.databinding.ItemBannerBlueBinding
import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.databinding.ItemHintBinding
import md.medici.medici.databinding.ItemInformedBinding
import md.medici.medici.databinding.ItemInformedToggleBinding
import md.medici.medici.databinding.ItemPaymentBinding
import md.medici.medici.databinding.ItemPaymentsFooterBinding
import md.medici.medici.databinding.ItemSeparatorBinding
import md.medici.medici.databinding.ItemTextInfoBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.DelimiterViewModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel
import md.medici.medici.utils.recyclerView.models.ImageItemViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

/**
 * layoutId is fixed per subclass, so every instance of one row kind reports the same id.
 */
sealed class PaymentItemLayout(override val layoutId: Int) : Layout {

    /**
     * Defaults to a separator of 16 dp converted to pixels through px.
     */
    class Separator(
        override val viewModel: DelimiterViewModel = DelimiterViewModel(16.px)
    ) : PaymentItemLayout(R.layout.item_separator), HasViewModel

    class Banner(
        override val viewModel: EmptyTextViewModel<ItemBannerBlueBinding>
    ) : PaymentItemLayout(R.layout.item_banner_blue), HasViewModel

    class PaymentItem(
        override val viewModel: PaymentItemViewModel
    ) : PaymentItemLayout(R.layout.item_payment), HasViewModel

    class NewPayout(
        override val viewModel: NewPayoutItemViewModel
    ) : PaymentItemLayout(R.layout.item_button), HasViewModel

    class InformedToggleItem(
        override val viewModel: InformedToggleItemViewModel
    ) : PaymentItemLayout(R.layout.item_informed_toggle), HasViewModel

    class InformedItem(
        override val viewModel: InformedItemViewModel
    ) : PaymentItemLayout(R.layout.item_informed), HasViewModel

    /**
     * Shares item_button and NewPayoutItemViewModel with NewPayout, so only the subclass type
     * tells the two apart.
     */
    class Button(override val viewModel: NewPayoutItemViewModel) :
        PaymentItemLayout(R.layout.item_button), HasViewModel

    class Text(
        override val viewModel: TextItemWithHeaderViewModel
    ) : PaymentItemLayout(R.layout.item_text_info), HasViewModel

    class Image(
        override val viewModel: ImageItemViewModel
    ) : PaymentItemLayout(R.layout.item_payments_footer), HasViewModel

    companion object {
        /**
         * Maps a layout id to the matching binding's inflate function reference, whose parameters
         * are the inflater, the parent and the attach-to-parent flag.
         */
        fun inflate(
            type: Int,
        ): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = when (type) {
            R.layout.item_payment -> ItemPaymentBinding::inflate
            R.layout.item_payments_footer -> ItemPaymentsFooterBinding::inflate
            // item_hint is accepted here although none of the subclasses above declares it.
            R.layout.item_hint -> ItemHintBinding::inflate
            R.layout.item_banner_blue -> ItemBannerBlueBinding::inflate
            R.layout.item_button -> ItemButtonBinding::inflate
            R.layout.item_separator -> ItemSeparatorBinding::inflate
            R.layout.item_text_info -> ItemTextInfoBinding::inflate
            R.layout.item_informed_toggle -> ItemInformedToggleBinding::inflate
            // Any id not listed here falls to the else branch, which throws
            // UnsupportedOperationException with the id in its message.
            R.layout.item_informed -> ItemInformedBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
