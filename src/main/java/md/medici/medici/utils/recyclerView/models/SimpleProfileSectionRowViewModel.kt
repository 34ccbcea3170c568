/*
 * Binds a header-and-text row whose text and loaded flag can change, showing a progress bar until
 * loaded.
 */
package md.medici.medici.utils.recyclerView.models

import android.animation.LayoutTransition
import androidx.annotation.StringRes
import md.medici.medici.databinding.ItemProfileSectionSimpleBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.ViewBinder

class SimpleProfileSectionRowViewModel(
  @StringRes val header: Int,
  var text: String,
  var loaded: Boolean = true
) : ViewBinder<ItemProfileSectionSimpleBinding> {
  override
  fun bind(binding: ItemProfileSectionSimpleBinding) = binding.run {
    // A transition is attached only while loading; once loaded, it is cleared before the progress
    // bar is hidden.
    root.layoutTransition = if (!loaded) LayoutTransition() else null
    headerText.setText(header)
    BindingUtils.setText(priceText, text)
    BindingUtils.setVisible(progressBar, !loaded)
  }
}
