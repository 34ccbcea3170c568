/*
 * Pairs a PendingContactViewModel with the invitation item layout for recycler-view lists,
 * exposing the layout id that the companion's inflate maps to a binding.
 */
package md.medici.medici.main.contacts.pending

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemContactInvitationBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

class PendingContactItemLayout(override val viewModel: PendingContactViewModel) :
    Layout,
    HasViewModel {

    override val layoutId: Int = R.layout.item_contact_invitation

    companion object {
        /**
         * Returns the binding inflater for a layout id. Only item_contact_invitation, this class's
         * layoutId, is supported; any other id throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (
            LayoutInflater,
            ViewGroup?,
            Boolean
        ) -> ViewBinding {
            return when (type) {
                R.layout.item_contact_invitation -> ItemContactInvitationBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

}
