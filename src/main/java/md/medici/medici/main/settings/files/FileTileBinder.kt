/*
 * Fills a grid tile: clicks go to the view model, and selection mode shows a shadow and checkbox
 * over the thumbnail, the checkbox reflecting the document's selected flag.
 */
package md.medici.medici.main.settings.files

import md.medici.medici.databinding.ItemFileSelectableTileBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.loadThumbnail
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class FileTileBinder : ViewBinderDelegate<ItemFileSelectableTileBinding, FileViewModel> {

    override fun bind(binding: ItemFileSelectableTileBinding, viewModel: FileViewModel) {
        binding.setOnClickListener { viewModel.onClick() }
        binding.root.isLongClickable = true
        // Returning true consumes the long press, so the click listener is not triggered as well.
        binding.root.setOnLongClickListener { viewModel.onLongClick(); true }
        loadThumbnail(binding.imageView, viewModel.thumbnail)
        BindingUtils.setVisible(binding.shadow, viewModel.isSelectionEnabled)
        BindingUtils.setVisible(binding.checkbox, viewModel.isSelectionEnabled)
        binding.checkbox.isChecked = viewModel.document.isSelected
    }

}
