/*
 * Registers ProfileViewModel in Dagger's map of ViewModel bindings under its ViewModelKey, so
 * injected factories can create it.
 */
package md.medici.medici.main.settings.profile

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ProfileModule {

    @Binds
    @IntoMap
    @ViewModelKey(ProfileViewModel::class)
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

}
