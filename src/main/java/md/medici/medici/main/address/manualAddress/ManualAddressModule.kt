/*
 * A Dagger module that binds ManualAddressViewModel into the ViewModel multibinding map, keyed by
 * its class, so the view model can be looked up by type.
 */
package md.medici.medici.main.address.manualAddress

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ManualAddressModule {

    @Binds
    @IntoMap
    @ViewModelKey(ManualAddressViewModel::class)
    abstract fun bindManualAddressViewModel(manualAddressViewModel: ManualAddressViewModel): ViewModel
}
