/*
 * Dagger module that registers EditPhoneNumberViewModel in the multibound ViewModel map, keyed by
 * its class, for injected construction.
 */
package md.medici.medici.main.settings.profile.editPhoneNumber

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EditPhoneNumberModule {
    @Binds
    @IntoMap
    @ViewModelKey(EditPhoneNumberViewModel::class)
    abstract fun bindEditPhoneNumberViewModel(viewModel: EditPhoneNumberViewModel): ViewModel
}
