/*
 * Registers MainPrescribeViewModel in Dagger's ViewModel multibinding map under its class key, so
 * it can be built by class.
 */
package md.medici.medici.main.settings.ePrescribe

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class MainPrescribeModule {
    
    @Binds
    @IntoMap
    @ViewModelKey(MainPrescribeViewModel::class)
    abstract fun bindMainPrescribeViewModel(viewModel: MainPrescribeViewModel): ViewModel
    
}
