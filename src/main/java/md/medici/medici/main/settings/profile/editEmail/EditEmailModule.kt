/*
 * Adds EditEmailViewModel to Dagger's ViewModel multibinding map, keyed by its class, so it can be
 * looked up and built by class.
 */
package md.medici.medici.main.settings.profile.editEmail

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EditEmailModule {

    @Binds
    @IntoMap
    @ViewModelKey(EditEmailViewModel::class)
    abstract fun bindEditEmailViewModel(viewModel: EditEmailViewModel): ViewModel
}
