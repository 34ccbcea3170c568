/*
 * Builds display titles for a pet. The name is styled with a pending marker when the pet's link to
 * the given owner is pending, and the description is the species or a fallback resource.
 */
package md.medici.medici.utils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import md.medici.medici.R
import md.medici.medici.data.dto.pet.Pet
import md.medici.medici.data.dto.pet.PetStatus
import md.medici.medici.utils.extensions.takeIfNotEmpty

object PetHelper {

    fun getName(context: Context, pet: Pet, ownerUid: String): Title {
        // A null name, or one that takeIfNotEmpty rejects, becomes "-".
        val name = pet.name?.takeIfNotEmpty() ?: "-"

        return if (pet.getLinkStatus(ownerUid) == PetStatus.PENDING) {
            val darkGray = ContextCompat.getColor(context, R.color.darkGrayText)
            val gray = ContextCompat.getColor(context, R.color.grayText)
            val pending = context.getString(R.string.pending)

            val text = "$name ($pending)"

            val spannable = SpannableString(text)
            // Example: with name "Rex", indices 0..3 are dark gray, and 3 to the end, covering "
            // (" and the pending text, is gray italic.
            spannable.setSpan(ForegroundColorSpan(darkGray), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(gray), name.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.ITALIC), name.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            Title.Spanned(spannable)
        } else Title.Text(name)
    }

    fun getDescription(pet: Pet): Title {
        return pet.species?.takeIfNotEmpty()?.let {
            Title.Text(it)
        } ?: Title.Resource(R.string.pet)
    }
}
