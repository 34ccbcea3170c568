/*
 * Wraps one inbox row's view model as a list item, giving it a layout id, an identity and a
 * content hash, and supplies the binding factory for that layout id.
 */
package md.medici.medici.main.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemNotificationInboxBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout

class NotificationInboxItemLayout(
    override val viewModel: NotificationInboxItemViewModel
) : IdentifableLayout, HasViewModel {

    override val layoutId = R.layout.item_notification_inbox

    /**
     * Identity comes only from the notification's uid, while hashCode comes from the shown fields,
     * so a row whose content changes keeps the same identity.
     */
    override val identity: Int get() = viewModel.notificationItem.notificationItemUid.hashCode()
    override val hashCode: Int get() = viewModel.hashCode

    companion object {

        /**
         * Only the inbox layout id is mapped to a binding factory; any other id throws.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (type) {
            R.layout.item_notification_inbox -> { layoutInflater: LayoutInflater,
                                                  parent: ViewGroup?,
                                                  attachToRoot: Boolean ->
                ItemNotificationInboxBinding.inflate(layoutInflater, parent, attachToRoot)
            }
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }
}
