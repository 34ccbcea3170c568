/*
 * Registers ConsultSummaryViewModel in Dagger's ViewModel map under its class key, so it can be
 * looked up and created by class.
 */
package md.medici.medici.main.settings.consultSummary

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ConsultSummaryModule {

    @Binds
    @IntoMap
    @ViewModelKey(ConsultSummaryViewModel::class)
    abstract fun bindConsultSummaryViewModel(viewModel: ConsultSummaryViewModel): ViewModel
}
