/*
 * Wraps one file's view model as a list item in one of two layouts, a row or a tile, each pairing
 * a layout id with its binding type and delegating bind to a binder. The companion's inflate maps
 * those same layout ids back to binding inflaters, so every layoutId declared here must have a
 * matching case there.
 */
package md.medici.medici.main.settings.files

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemFileSelectableRowBinding
import md.medici.medici.databinding.ItemFileSelectableTileBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.ViewBinder

sealed class FileLayout<out T : ViewBinding>(
    override val viewModel: FileViewModel,
    @LayoutRes override val layoutId: Int
) : IdentifableLayout, HasViewModel, ViewBinder<@UnsafeVariance T> {

    /**
     * Derived from the document uid only, so a Row and a Tile for the same document share an
     * identity.
     */
    override val identity: Int by lazy { viewModel.document.item.uid.hashCode() }
    /**
     * Mixes the layout id with every displayed value using the 31-multiplier pattern; lazy means
     * it is computed once, from the values present at first access.
     */
    override val hashCode: Int by lazy {
        var result = layoutId
        result = 31 * result + viewModel.isSelectionEnabled.hashCode()
        result = 31 * result + viewModel.document.isSelected.hashCode()
        result = 31 * result + viewModel.documentName.hashCode()
        result = 31 * result + viewModel.details.hashCode()
        result = 31 * result + viewModel.thumbnail.let { it.url?.hashCode() ?: 0 }
        result
    }

    class Row(viewModel: FileViewModel) : FileLayout<ItemFileSelectableRowBinding>(
        viewModel = viewModel,
        layoutId = R.layout.item_file_selectable_row
    ) {

        private val binder: FileRowBinder by lazy { FileRowBinder() }
        override fun bind(binding: ItemFileSelectableRowBinding) = binder.bind(binding, viewModel)

    }

    class Tile(viewModel: FileViewModel) : FileLayout<ItemFileSelectableTileBinding>(
        viewModel = viewModel,
        layoutId = R.layout.item_file_selectable_tile
    ) {

        private val binder: FileTileBinder by lazy { FileTileBinder() }
        override fun bind(binding: ItemFileSelectableTileBinding) = binder.bind(binding, viewModel)

    }

    companion object {

        /**
         * Any id other than the row or tile layout throws UnsupportedOperationException rather
         * than inflating a wrong binding.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_file_selectable_row -> ItemFileSelectableRowBinding::inflate
                R.layout.item_file_selectable_tile -> ItemFileSelectableTileBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }

    }

}
