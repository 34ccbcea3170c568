/*
 * Registers ReferralViewModel in the ViewModel map under its class key, so it can be looked up by
 * class.
 */
package md.medici.medici.main.referral

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ReferralModule {

    @Binds
    @IntoMap
    @ViewModelKey(ReferralViewModel::class)
    abstract fun bindReferralModel(viewModel: ReferralViewModel): ViewModel

}
