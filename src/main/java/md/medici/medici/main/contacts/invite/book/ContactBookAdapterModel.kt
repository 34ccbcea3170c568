/*
 * Flattens a list of contact entries into the rows a recycler adapter shows. A selectable contact
 * becomes one row. An expandable contact becomes a header row, plus, when expanded, a second row
 * with email and phone choices taken from its group. Every row's view model gets the same
 * listener.
 */
package md.medici.medici.main.contacts.invite.book

import md.medici.medici.utils.recyclerView.AdapterModel

class ContactBookAdapterModel(
   val  contacts: List<ContactItemType>,
    listener: ContactBookListener
) : AdapterModel<ContactBookItemLayout> {

    /**
     * Computed once at construction, so a change in expansion or selection needs a new model.
     * Example: [expanded A, collapsed B, selectable C] gives four rows: A header, A email/phone, B
     * header, C.
     */
    override val items: Array<ContactBookItemLayout> = contacts.flatMap<ContactItemType, ContactBookItemLayout> {
        when (it) {
            is ContactItemType.ExpandableContact -> {
                // A collapsed contact adds only its header row.
                if (it.model.isExpanded) {
                    val group = it.model.group
                    val emailViewModel = ContactSelectableViewModel(group.email, listener)
                    val phoneViewModel = ContactSelectableViewModel(group.phone, listener)

                    listOf(
                        ContactBookItemLayout.ContactExpandable(
                            ContactExpandableViewModel(
                                it.model,
                                listener
                            )
                        ),
                        ContactBookItemLayout.ExpandedContent(
                            ContactEmailPhoneSelectableViewModel(
                                emailViewModel,
                                phoneViewModel
                            )
                        )
                    )
                } else {
                    listOf(
                        ContactBookItemLayout.ContactExpandable(
                            ContactExpandableViewModel(
                                it.model,
                                listener
                            )
                        )
                    )
                }
            }

            is ContactItemType.SelectableContact -> listOf(
                ContactBookItemLayout.ContactSelectable(
                    (ContactSelectableViewModel(it.model, listener))
                )
            )
        }
    }.toTypedArray()
}
