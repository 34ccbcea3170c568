/*
 * Registers the view model in Dagger's ViewModel map under its own class key, so a map-backed
 * factory can build it on request.
 */
package md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class AddPrescribeCredentialsModule {

    @Binds @IntoMap @ViewModelKey(AddPrescribeCredentialsViewModel::class)
    abstract fun bindAddPrescribeCredentialsViewModel(viewModel: AddPrescribeCredentialsViewModel): ViewModel

}
