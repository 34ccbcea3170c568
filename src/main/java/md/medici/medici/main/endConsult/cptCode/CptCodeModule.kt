/*
 * Puts `CptCodeViewModel` into Dagger's ViewModel multibinding map, keyed by its class, so it can
 * be looked up by type.
 */
package md.medici.medici.main.endConsult.cptCode

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class CptCodeModule {
    @Binds
    @IntoMap
    @ViewModelKey(CptCodeViewModel::class)
    abstract fun bindCptCodeViewModel(viewModel: CptCodeViewModel): ViewModel
}
