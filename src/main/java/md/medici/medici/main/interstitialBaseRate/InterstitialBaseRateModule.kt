/*
 * Dagger module that adds both view models of this screen to a multibound map keyed by their
 * class, so each can be looked up from that map by class.
 */
package md.medici.medici.main.interstitialBaseRate

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class InterstitialBaseRateModule {
    @Binds
    @IntoMap
    @ViewModelKey(BaseRateFragmentViewModel::class)
    abstract fun bindBaseRateFragmentViewModel(viewModel: BaseRateFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InterstitialBaseRateViewModel::class)
    abstract fun bindCustomRateFeatureViewModel(viewModel: InterstitialBaseRateViewModel): ViewModel
}
