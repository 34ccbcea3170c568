/*
 * Registers four contact-screen view models in Dagger's multibound ViewModel map, keyed by their
 * class through ViewModelKey. Each abstract @Binds method has no body, since Dagger binds the
 * injected concrete view model as a ViewModel entry.
 */
package md.medici.medici.main.contacts

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.main.contacts.contactList.ContactListViewModel
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworkMembersViewModel
import md.medici.medici.main.contacts.providerNetwork.ProviderNetworksViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ContactsModule {
    /**
     * Dagger rejects two map entries with the same key, so each view model class can be bound only
     * once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ContactsViewModel::class)
    abstract fun bindContactsViewModel(viewModel: ContactsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProviderNetworksViewModel::class)
    abstract fun bindProviderNetworksViewModel(viewModel: ProviderNetworksViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProviderNetworkMembersViewModel::class)
    abstract fun bindProviderNetworkMembersViewModel(viewModel: ProviderNetworkMembersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ContactListViewModel::class)
    abstract fun bindContactListViewModel(viewModel: ContactListViewModel): ViewModel
}
