/*
 * Dagger module that puts RatingsViewModel into the ViewModel multibinding map under its own class
 * key.
 */
package md.medici.medici.ratings

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class RatingsModule {

    @Binds
    @IntoMap
    @ViewModelKey(RatingsViewModel::class)
    abstract fun bindRatingsViewModel(viewModel: RatingsViewModel): ViewModel
}
