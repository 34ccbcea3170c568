/*
 * Registers DashboardViewModel in Dagger's ViewModel map under its class key, so a map-based
 * factory can build it.
 */
package md.medici.medici.main.dashboard

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class DashboardModule {
    @Binds
    @IntoMap
    @ViewModelKey(DashboardViewModel::class)
    abstract fun bindDashboardViewModel(viewModel: DashboardViewModel): ViewModel
}
