/*
 * Binds a paragraph holding a clickable link: it may set the root id, builds the span through
 * Views.getClickableSpan, whose callback puts the spanned title on the text view, and calls
 * onClick on each emission of the returned stream.
 */
package md.medici.medici.utils.recyclerView.models

import android.graphics.Color
import md.medici.medici.databinding.ItemContactProfileParagraphBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.Views
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle
import me.saket.bettermovementmethod.BetterLinkMovementMethod

data class SpannableItemViewModel(
  val id: Int? = null,
  val message: String,
  val link: String,
  val onClick: () -> Unit
) : DisposableViewBinder<ItemContactProfileParagraphBinding> {
  override
  fun bind(binding: ItemContactProfileParagraphBinding) = binding.run {
    // The id is set only when one is given and the text view is not itself the root.
    if (id != null && (textView != root)) setId(root, id)
    Views
      .getClickableSpan(message, link, isAccentColor = false, isUnderlined = true) { spannable ->
        textView.movementMethod = BetterLinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.setTitle(Title.Spanned(spannable))
      }
      .doOnNext { onClick() }
      .subscribe()
  }

  /**
   * This is a property, separate from the data class hashCode(); it is computed once, which holds
   * because every field is a val, e.g. id = null counts as 0.
   */
  val hashCode by lazy {
    (((id?.hashCode() ?: 0) * 31) + message.hashCode()) * 31 + link.hashCode()
  }
}
