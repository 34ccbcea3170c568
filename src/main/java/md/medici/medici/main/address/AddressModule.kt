/*
 * Registers AddressViewModel in Dagger's ViewModel map under its class key, so it can be looked up
 * by class.
 */
package md.medici.medici.main.address

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AddressModule {
    @Binds
    @IntoMap
    @ViewModelKey(AddressViewModel::class)
    abstract fun bindAddressViewModel(viewModel: AddressViewModel): ViewModel
}
