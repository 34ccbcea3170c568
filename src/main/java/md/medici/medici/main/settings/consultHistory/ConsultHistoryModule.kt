/*
 * Registers ConsultHistoryViewModel in Dagger's multibound ViewModel map, keyed by its class
 * through ViewModelKey.
 */
package md.medici.medici.main.settings.consultHistory

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
internal abstract class ConsultHistoryModule {

    @Binds
    @IntoMap
    @ViewModelKey(ConsultHistoryViewModel::class)
    abstract fun bindConsultHistoryViewModel(viewModel: ConsultHistoryViewModel): ViewModel
}
