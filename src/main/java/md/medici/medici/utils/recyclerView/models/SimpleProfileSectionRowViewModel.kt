package md.medici.medici.utils.recyclerView.models

import android.animation.LayoutTransition
import androidx.annotation.StringRes
import md.medici.medici.databinding.ItemProfileSectionSimpleBinding
import md.medici.medici.utils.BindingUtils.setText
import md.medici.medici.utils.BindingUtils.setVisible
import md.medici.medici.utils.recyclerView.ViewBinder

class SimpleProfileSectionRowViewModel(
  @StringRes val header: Int,
  var text: String,
  var loaded: Boolean = true
) : ViewBinder<ItemProfileSectionSimpleBinding> {
  override
  fun bind(binding: ItemProfileSectionSimpleBinding) = binding.run {
    // The layout transition is set only while loading, so the row animates when the progress bar
    // goes away. Loaded rows get none, which avoids animating on rebind.
    root.layoutTransition = if (!loaded) LayoutTransition() else null
    headerText.setText(header)
    priceText setText text
    progressBar setVisible !loaded
  }
}
