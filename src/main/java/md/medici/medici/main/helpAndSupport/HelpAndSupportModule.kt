/*
 * Registers HelpAndSupportViewModel with Dagger as a ViewModel, placed in a multibound map under
 * its class as ViewModelKey.
 */
package md.medici.medici.main.helpAndSupport

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class HelpAndSupportModule {
    @Binds
    @IntoMap
    @ViewModelKey(HelpAndSupportViewModel::class)
    abstract fun bindHelpAndSupportViewModel(viewModel: HelpAndSupportViewModel): ViewModel
}
