/*
 * This wraps an inbox view model as a list row tied to the item_inbox layout. Identity comes from
 * the chat id's hash, so it follows which chat the row shows. The content hash is taken from the
 * view model. The companion maps a layout id to a factory that inflates the matching binding.
 */
package md.medici.medici.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemInboxBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout

class InboxItemLayout(override val viewModel: InboxItemViewModel) : IdentifableLayout,
    HasViewModel {

    override val layoutId: Int = R.layout.item_inbox

    companion object {

        @Suppress("unused")
        fun inflate(
            type: Int
        ): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {

            // Only R.layout.item_inbox is mapped, and any other id throws at once. The returned
            // lambda inflates only when it is called.
            return when (type) {
                R.layout.item_inbox -> ({ layoutInflater, viewGroup, attachToRoot ->
                    ItemInboxBinding.inflate(
                        layoutInflater,
                        viewGroup,
                        attachToRoot
                    )
                })

                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

    /**
     * This is recomputed from the chat id on every read.
     */
    override val identity: Int
        get() = viewModel.item.chat.chatId.hashCode()

    /**
     * This defers to the view model's own hash property rather than the generated hashCode().
     */
    override val hashCode: Int
        get() = viewModel.hashCode
}
