/*
 * Sealed wrapper that pairs each contact-list row model with its layout resource and an optional
 * section header, for an alphabet-indexed list. Every variant forwards contact, identity and
 * content hash to its view model. Empty rows have no contact and use their title's hash instead.
 * equals relies on class plus cached hash, and the companion inflate maps a layout id back to the
 * matching view-binding inflater.
 */
package md.medici.medici.main.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.chat.contacts.ContactSelectableItemViewModel
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ItemContactChatSelectableBinding
import md.medici.medici.databinding.ItemContactInvitationSentBinding
import md.medici.medici.databinding.ItemContactSimpleBinding
import md.medici.medici.databinding.ItemEmptyTextBinding
import md.medici.medici.utils.extensions.takeIfNotEmpty
import md.medici.medici.utils.recyclerView.AlphabetLayout
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.models.EmptyTextViewModel

private typealias SimpleViewModel = ContactItemViewModel<ItemContactSimpleBinding>
private typealias SelectableViewModel = ContactSelectableItemViewModel
private typealias SentInviteViewModel = ContactItemViewModel<ItemContactInvitationSentBinding>
private typealias EmptyViewModel = EmptyTextViewModel<ItemEmptyTextBinding>

sealed class ContactLayout(
    override val layoutId: Int,
    val headerTextRes: Int? = null,
    val headerIconRes: Int? = null
) : AlphabetLayout, HasViewModel {
    class Simple(
        override val viewModel: SimpleViewModel,
        headerTextRes: Int?,
        headerIconRes: Int?
    ) : ContactLayout(R.layout.item_contact_simple, headerTextRes, headerIconRes)

    class Selectable(
        override val viewModel: SelectableViewModel,
        headerTextRes: Int?,
        headerIconRes: Int?
    ) : ContactLayout(R.layout.item_contact_chat_selectable, headerTextRes, headerIconRes)

    class SentInvite(
        override val viewModel: SentInviteViewModel,
        headerTextRes: Int?,
        headerIconRes: Int?
    ) : ContactLayout(R.layout.item_contact_invitation_sent, headerTextRes, headerIconRes)

    class Empty(
        override val viewModel: EmptyViewModel,
        headerTextRes: Int?,
        headerIconRes: Int?
    ) : ContactLayout(R.layout.item_empty_text, headerTextRes, headerIconRes)

    val contact: Contact?
        get() = when (this) {
            is Simple -> viewModel.contact
            is Selectable -> viewModel.contact
            is SentInvite -> viewModel.contact
            is Empty -> null
        }

    // Lowercased first letter of the last name, for example "Smith" gives 's'. A missing or empty
    // last name, or an Empty row, yields a space.
    override val firstLetter: Char
        get() = contact?.lastName?.takeIfNotEmpty()?.first()?.lowercaseChar() ?: ' '

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Variants never compare equal to each other, so a Simple and a SentInvite row for the
        // same contact always differ.
        if (other?.javaClass != javaClass) return false

        // Equality is decided by the cached content hash alone rather than field by field.
        return hashCode == (other as ContactLayout).hashCode
    }

    // Stable key for which item a row represents, computed once. For contacts it comes from the
    // contact id only, so a content change keeps the same identity.
    override val identity: Int by lazy {
        when (this) {
            is Simple -> viewModel.identity
            is Selectable -> viewModel.identity
            is SentInvite -> viewModel.identity
            is Empty -> viewModel.title.hashCode()
        }
    }

    // Returns the lazily cached property so that hashCode() and equals always use the same value.
    override fun hashCode(): Int = hashCode

    // Cached once per instance. The view model's own hash is also lazy, so later changes to the
    // model are not reflected here.
    override val hashCode: Int by lazy {
        when (this) {
            is ContactLayout.Simple -> viewModel.hashCode
            is ContactLayout.Selectable -> viewModel.hashCode
            is ContactLayout.SentInvite -> viewModel.hashCode
            is ContactLayout.Empty -> viewModel.title.hashCode()
        }
    }

    companion object {
        /**
         * Returns the inflate function for a variant's layoutId, for example
         * R.layout.item_contact_simple gives ItemContactSimpleBinding::inflate. An unknown id
         * throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (
            LayoutInflater,
            ViewGroup,
            Boolean
        ) -> ViewBinding {
            return when (type) {
                R.layout.item_contact_chat_selectable -> ItemContactChatSelectableBinding::inflate
                R.layout.item_contact_invitation_sent -> ItemContactInvitationSentBinding::inflate
                R.layout.item_contact_simple -> ItemContactSimpleBinding::inflate
                R.layout.item_empty_text -> ItemEmptyTextBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
