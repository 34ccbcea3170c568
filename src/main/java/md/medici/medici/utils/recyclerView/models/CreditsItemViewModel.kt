/*
 * Shows the credit amounts in one currency as text, with one formatted line per matching credit.
 */
package md.medici.medici.utils.recyclerView.models

import android.content.Context
import md.medici.medici.data.dto.Credit
import md.medici.medici.data.dto.Currency
import md.medici.medici.databinding.ItemCreditsBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.getPriceFormatted
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.recyclerView.ViewBinder

class CreditsItemViewModel(
    private val context: Context,
    private val credits: List<Credit>,
    private val currency: Currency
) : ViewBinder<ItemCreditsBinding> {

    /**
     * Recomputed on every read. Credits in other currencies are dropped, so two matching credits
     * give two lines joined by a newline. When takeIfNotEmpty yields null, a zero amount in the
     * given currency is shown instead.
     */
    val creditText: String
        get() = credits
            .filter { it.currency == currency }
            .joinToString("\n") { context.getPriceFormatted(it.currency.symbol, it.amount) }
            .takeIfNotEmpty()
            ?: context.getPriceFormatted(currency.symbol, 0)

    override fun bind(binding: ItemCreditsBinding) {
        BindingUtils.setText(binding.creditsTextView, creditText)
    }
}
