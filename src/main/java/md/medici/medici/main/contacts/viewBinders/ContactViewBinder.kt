/*
 * Fills one contact row from a ContactItemViewModel, with click handling, avatar, phone-user
 * indicator, full name and a second text line. Each call to bind sets every field again, so a
 * recycled row keeps nothing from the contact it showed before.
 */
package md.medici.medici.main.contacts.viewBinders

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView

import md.medici.medici.ViewIds
import md.medici.medici.main.contacts.ContactItemViewModel
import md.medici.medici.utils.TextInputBinder
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setPendingContactSecondLine

class ContactViewBinder : ViewBinderDelegate<ContactItemViewModel> {

    override fun bind(view: View, viewModel: ContactItemViewModel) {
        // A new listener is made on each bind, so the click always reaches the view model
        // currently bound to this row.
        view.setOnClickListener(ContactClickListener(viewModel))

        view.findViewById<ShapeableImageView>(ViewIds.avatar).loadAvatar(viewModel.contact.pictureUrl)

        viewModel.contact.isPhoneUser.let { TextInputBinder.bindVisibility(view.findViewById<View>(ViewIds.phone_user_indicator), it) }
        TextInputBinder.bindText(
                view.findViewById<TextView>(ViewIds.name_text_view),
                viewModel.contact.fullName
        )
        // The specialty view gets a line built from the whole contact, not from one field.
        view.findViewById<TextView>(ViewIds.specialty_text_view).setPendingContactSecondLine(viewModel.contact)
        TextInputBinder.bindVisibility(view.findViewById<View>(ViewIds.phone_user_indicator), viewModel.contact.isPhoneUser)

    }
}
