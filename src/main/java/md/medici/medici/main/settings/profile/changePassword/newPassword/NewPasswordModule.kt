/*
 * Contributes NewPasswordViewModel to Dagger's multibound ViewModel map, keyed by its class, for
 * lookup when the fragment requests it.
 */
package md.medici.medici.main.settings.profile.changePassword.newPassword

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class NewPasswordModule {
    @Binds
    @IntoMap
    @ViewModelKey(NewPasswordViewModel::class)
    abstract fun bindNewPasswordViewModel(viewModel: NewPasswordViewModel): ViewModel
}
