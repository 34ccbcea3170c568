/*
 * Registers EndConsultViewModel in the Dagger ViewModel map under its own class key, so code
 * holding that map can create it by class.
 */
package md.medici.medici.main.endConsult

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EndConsultModule {
    
    @Binds
    @IntoMap
    @ViewModelKey(EndConsultViewModel::class)
    abstract fun bindEndConsultViewModel(viewModel: EndConsultViewModel): ViewModel
}
