/*
 * Registers PharmacyViewModel in the Dagger view-model map under its class key, so a map-based
 * factory can build it.
 */
package md.medici.medici.main.pharmacy

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class PharmacyModule {
    @Binds
    @IntoMap
    @ViewModelKey(PharmacyViewModel::class)
    abstract fun bindPharmacyViewModel(viewModel: PharmacyViewModel): ViewModel
}
