/*
 * Row model for a contact list item that binds through an optional delegate and carries two cached
 * hashes. identity reflects only the contact's id, while hashCode covers the row's full content.
 */
package md.medici.medici.main.contacts

import androidx.viewbinding.ViewBinding
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.recyclerView.ViewBinderDelegate

open class ContactItemViewModel<T : ViewBinding>(
    val contact: Contact,
    val isAvailable: Boolean?,
    val displaySpeciality: Boolean = true,
    val delegate: ViewBinderDelegate<T, ContactItemViewModel<T>>?,
    val onClick: (() -> Unit)
) : ViewBinder<T> {

    val identity by lazy {
        contact.id.hashCode()
    }

    /**
     * Computed once on first access by folding the contact, availability (null counts as 0) and
     * displaySpeciality with the usual multiply-by-31 scheme.
     */
    open val hashCode by lazy {
        var code = contact.hashCode()
        code = code * 31 + (isAvailable?.hashCode() ?: 0)
        code = code * 31 + displaySpeciality.hashCode()
        code
    }

    /**
     * With a null delegate, binding leaves the view untouched.
     */
    override fun bind(binding: T) {
        delegate?.bind(binding, this)
    }
}
