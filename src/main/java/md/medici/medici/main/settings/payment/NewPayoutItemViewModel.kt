/*
 * Extends the text button row with an enabled flag: when disabled, the row is drawn at 0.7 alpha
 * and its text is hidden.
 */
package md.medici.medici.main.settings.payment

import android.view.View
import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel

class NewPayoutItemViewModel(
    id: Int,
    textResource: Int,
    val enabled: Boolean,
    onClick: () -> Unit
): TextButtonViewModel(id, textResource, onClick) {

    override fun bind(binding: ItemButtonBinding) {
        // The base bind runs first so that the settings below override whatever it set.
        super.bind(binding)

        binding.isEnabled = enabled
        binding.root.alpha = if (enabled) 1f else 0.7f
        binding.textView.visibility = if (enabled) View.VISIBLE else View.GONE

    }

}
