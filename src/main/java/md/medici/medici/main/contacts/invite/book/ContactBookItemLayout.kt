/*
 * Describes the three kinds of rows in the contact book list, each pairing a layout resource with
 * its view model. identity tells which logical item a row stands for, hashCode tells whether its
 * shown content changed, and inflate maps a layout id back to the matching view-binding inflater.
 */
package md.medici.medici.main.contacts.invite.book

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemContactSelectableBinding
import md.medici.medici.databinding.ItemExpandableBinding
import md.medici.medici.databinding.ItemPhoneEmailContactBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout

sealed class ContactBookItemLayout(
    @LayoutRes
    override val layoutId: Int,
) : IdentifableLayout {

    class ContactSelectable(override val viewModel: ContactSelectableViewModel) :
        ContactBookItemLayout(R.layout.item_contact_selectable), HasViewModel

    class ContactExpandable(override val viewModel: ContactExpandableViewModel) :
        ContactBookItemLayout(R.layout.item_expandable), HasViewModel

    class ExpandedContent(override val viewModel: ContactEmailPhoneSelectableViewModel) :
        ContactBookItemLayout(R.layout.item_phone_email_contact), HasViewModel

    /**
     * Selectable and expanded-content rows are keyed by their item id, with the content row using
     * the email entry's id. Header rows are keyed by the group's hash.
     */
    override val identity: Int
        get() = when (this) {
            is ContactSelectable -> viewModel.contact.item.id.hashCode()
            is ContactExpandable -> viewModel.model.group.hashCode()
            is ExpandedContent -> viewModel.email.contact.item.id.hashCode()
        }

    /**
     * The content row mixes both entries' hashes (31 * email + phone), so a change in either entry
     * changes the row's value.
     */
    override val hashCode: Int
        get() = when (this) {
            is ContactSelectable -> viewModel.contact.hashCode()
            is ContactExpandable -> viewModel.model.group.hashCode()
            is ExpandedContent -> 31 * viewModel.email.contact.hashCode() + viewModel.phone.contact.hashCode()
        }

    companion object {

        /**
         * Returns an inflater function for one of the three row layouts and throws
         * UnsupportedOperationException for any other layout id.
         */
        fun inflate(@LayoutRes type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_contact_selectable -> ItemContactSelectableBinding::inflate
                R.layout.item_expandable -> ItemExpandableBinding::inflate
                R.layout.item_phone_email_contact -> ItemPhoneEmailContactBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
