/*
 * Dagger module that adds the contact-book and contact-name view models to the multibound
 * ViewModel map, keyed by their classes.
 */
package md.medici.medici.main.contacts.invite

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.contacts.invite.book.ContactsBookViewModel
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class InviteModule {

    @Binds
    @IntoMap
    @ViewModelKey(ContactsBookViewModel::class)
    abstract fun bindContactsBookViewModel(viewModel: ContactsBookViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InviteContactNameViewModel::class)
    abstract fun bindInviteContactNameViewModel(viewModel: InviteContactNameViewModel): ViewModel
}
