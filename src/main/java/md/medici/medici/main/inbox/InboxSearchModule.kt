/*
 * Registers InboxSearchViewModel in Dagger's multibound ViewModel map under its class key, so a
 * map-based factory can create it.
 */
package md.medici.medici.main.inbox

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class InboxSearchModule {

    @Binds
    @IntoMap
    @ViewModelKey(InboxSearchViewModel::class)
    abstract fun bindInboxSearchViewModel(viewModel: InboxSearchViewModel): ViewModel
}
