/*
 * Binds the footer row that the pet profile shows for a rejected owner link. With no reason the
 * description view is hidden. Otherwise the reason is placed into a localized sentence, and the
 * text before it is set bold while the reason and everything after it is set italic.
 */
package md.medici.medici.main.settings.pet

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import md.medici.medici.R
import md.medici.medici.databinding.ItemPetProfileFooterBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

class PetProfileFooterViewModel(private val context: Context, private val rejectionReason: String?) : ViewBinder<ItemPetProfileFooterBinding> {

    override fun bind(binding: ItemPetProfileFooterBinding) {
        BindingUtils.setVisible(binding.descriptionTextView, rejectionReason != null)
        rejectionReason?.let {
            val desc = context.getString(R.string.pet_rejected_reason, it)
            // indexOf finds the first place the reason occurs in the formatted sentence, and that
            // position splits the bold part from the italic part.
            val index = desc.indexOf(it)
            SpannableString(desc).run {
                // Example: for a sentence "Reason: X" with reason "X", index is 8, so characters 0
                // to 8 are bold and 8 to 9 are italic.
                setSpan(StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.ITALIC), index, desc.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                binding.descriptionTextView.setText(this)
            }
        }
    }
}
