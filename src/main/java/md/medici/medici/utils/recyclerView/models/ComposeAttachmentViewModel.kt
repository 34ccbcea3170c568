/*
 * Binds a composed attachment preview: a square bitmap of the file, its name shown with it, and a
 * tap handler on the card.
 */
package md.medici.medici.utils.recyclerView.models

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import md.medici.design.utils.px
import md.medici.files.getBitmap
import md.medici.files.FileMeta
import md.medici.medici.R
import md.medici.medici.databinding.ItemComposeAttachmentBinding
import md.medici.medici.utils.loadImage
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.extensions.context
import md.medici.medici.utils.recyclerView.ViewBinder

class ComposeAttachmentViewModel(
    val context: Context,
    @IdRes val id: Int,
    val fileMeta: FileMeta,
    val onClick: () -> Unit
) : ViewBinder<ItemComposeAttachmentBinding> {

    fun getBitmap(): Bitmap? {
        // Falls back to a broken-image placeholder when no preview can be made
        return runCatching {
            // Width and height are both 64 passed through px.
            64.px.let { sidePx ->
                fileMeta.getPreview(context, Size(sidePx, sidePx))
            }
        }.getOrElse {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_broken_image_64)
            drawable?.getBitmap()
        }
    }

    override fun bind(binding: ItemComposeAttachmentBinding) {
        binding.imageView.loadImage(getBitmap())
        // getBitmap runs again here, so the name shows whenever a preview or the placeholder
        // exists, and null is passed otherwise.
        binding.nameTextView.setTextAndVisibility(if (getBitmap() != null) fileMeta.getName(binding.context) else null)
        binding.imageCardView.setOnClickListener { onClick() }
    }
}
