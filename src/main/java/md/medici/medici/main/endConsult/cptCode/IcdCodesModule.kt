/*
 * Adds `IcdCodesViewModel` to Dagger's ViewModel multibinding map under its class key, so it can
 * be provided by class lookup alongside other bound view models.
 */
package md.medici.medici.main.endConsult.cptCode

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.main.endConsult.icdCodes.IcdCodesViewModel
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class IcdCodesModule {

    @Binds
    @IntoMap
    @ViewModelKey(IcdCodesViewModel::class)
    abstract fun bindIcdCodesViewModel(viewModel: IcdCodesViewModel): ViewModel
}
