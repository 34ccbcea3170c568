/*
 * Contributes ContactsSearchViewModel to Dagger's multibound map of ViewModel bindings, keyed by
 * its class through ViewModelKey.
 */
package md.medici.medici.main.contacts.search

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ContactsSearchModule {
    @Binds
    @IntoMap
    @ViewModelKey(ContactsSearchViewModel::class)
    abstract fun bindContactsSearchViewModel(viewModel: ContactsSearchViewModel): ViewModel
}
