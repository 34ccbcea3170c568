/*
 * Contributes the post-registration wizard ViewModel to the shared ViewModel map, keyed by its
 * class. RegistrationViewModelModule includes this module, so both sets of bindings end up in one
 * map.
 */
package md.medici.medici.registration.di

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.registration.postwizard.PostRegistrationWizardViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class PostRegistrationViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(PostRegistrationWizardViewModel::class)
    abstract fun bindPostRegistrationWizardViewModel(viewModel: PostRegistrationWizardViewModel): ViewModel

}
