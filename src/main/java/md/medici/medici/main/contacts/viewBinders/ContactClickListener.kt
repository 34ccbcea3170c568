/*
 * Forwards a click on the view it is attached to into the contact item view model's onClick
 * callback.
 */
package md.medici.medici.main.contacts.viewBinders

import android.view.View

import md.medici.medici.main.contacts.ContactItemViewModel

internal class ContactClickListener(private val viewModel: ContactItemViewModel<*>) : View.OnClickListener {

    override fun onClick(view: View) {
        viewModel.onClick.invoke()
    }
}
