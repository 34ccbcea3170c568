/*
 * Registers EditUserNameViewModel in Dagger's ViewModel multibinding map, keyed by its class, so a
 * factory reading that map can create it.
 */
package md.medici.medici.main.settings.profile.editUserName

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EditUserNameModule {

  @Binds
  @IntoMap
  @ViewModelKey(EditUserNameViewModel::class)
  abstract fun bindEditUserNameViewModel(viewModel: EditUserNameViewModel): ViewModel
}
