/*
 * Dagger module that binds both consult-rate view models into the multibound ViewModel map. Each
 * entry is keyed by its class through ViewModelKey, so either can be looked up by class and built
 * with its injected constructor.
 */
package md.medici.medici.main.settings.payment.consultRate

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class UpdateConsultRateModule {

    @Binds
    @IntoMap
    @ViewModelKey(EditConsultRateViewModel::class)
    abstract fun bindEditConsultRateViewModel(editConsultRateViewModel: EditConsultRateViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UpdateConsultRateViewModel::class)
    abstract fun bindUpdateConsultRateViewModel(updateConsultRateViewModel: UpdateConsultRateViewModel): ViewModel
}
