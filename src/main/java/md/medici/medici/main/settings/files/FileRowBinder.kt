/*
 * Fills a list row from a file view model: click and long-click go to the view model's callbacks,
 * and selection mode swaps the thumbnail for a card holding a checkbox.
 */
package md.medici.medici.main.settings.files

import android.view.View
import md.medici.medici.databinding.ItemFileSelectableRowBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.loadThumbnail
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

class FileRowBinder : ViewBinderDelegate<ItemFileSelectableRowBinding, FileViewModel> {

    override fun bind(binding: ItemFileSelectableRowBinding, viewModel: FileViewModel) {
        binding.setOnClickListener { viewModel.onClick() }
        binding.root.isLongClickable = true
        // Returning true consumes the long press, so a normal click does not also fire.
        binding.root.setOnLongClickListener { viewModel.onLongClick(); true }
        // INVISIBLE keeps the image's space, so the row layout does not shift when selection
        // toggles.
        binding.image.visibility = if (viewModel.isSelectionEnabled) View.INVISIBLE else View.VISIBLE
        loadThumbnail(binding.image, viewModel.thumbnail)
        // The same thumbnail goes into both image views, so either one shows it whatever the
        // selection state.
        loadThumbnail(binding.imageView, viewModel.thumbnail)
        BindingUtils.setVisible(binding.cardView, viewModel.isSelectionEnabled)
        binding.checkbox.isChecked = viewModel.document.isSelected
        BindingUtils.setText(binding.nameTextView, viewModel.documentName)
        BindingUtils.setText(binding.detailsTextView, viewModel.details)
    }

}
