/*
 * A Dagger module that binds MissingInfoViewModel into the injected ViewModel map under its own
 * class key, so it can be looked up by that class.
 */
package md.medici.medici.chat.missingInfo

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class MissingInfoModule {

    @Binds
    @IntoMap
    @ViewModelKey(MissingInfoViewModel::class)
    abstract fun bindMissingInfoViewModel(viewModel: MissingInfoViewModel): ViewModel
}
