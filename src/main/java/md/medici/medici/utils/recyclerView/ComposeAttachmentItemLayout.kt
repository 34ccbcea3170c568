/*
 * Describes one attachment row: its layoutId is item_compose_attachment, and the companion's
 * inflate maps that id back to ItemComposeAttachmentBinding::inflate, in the shape MediciAdapter's
 * binder parameter expects.
 */
package md.medici.medici.utils.recyclerView

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemComposeAttachmentBinding
import md.medici.medici.utils.recyclerView.models.ComposeAttachmentViewModel

class ComposeAttachmentItemLayout(override val viewModel: ComposeAttachmentViewModel): Layout, HasViewModel {
    override val layoutId: Int = R.layout.item_compose_attachment

    companion object {
        /**
         * Any view type other than item_compose_attachment throws UnsupportedOperationException,
         * so an adapter using this binder can only hold these rows.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_compose_attachment -> ItemComposeAttachmentBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
