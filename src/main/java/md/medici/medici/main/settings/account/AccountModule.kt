/*
 * Registers AccountViewModel with Dagger as a ViewModel, stored in a multibound map keyed by its
 * class.
 */
package md.medici.medici.main.settings.account

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AccountModule {

    @Binds
    @IntoMap
    @ViewModelKey(AccountViewModel::class)
    abstract fun bindAccountViewModel(viewModel: AccountViewModel): ViewModel

}
