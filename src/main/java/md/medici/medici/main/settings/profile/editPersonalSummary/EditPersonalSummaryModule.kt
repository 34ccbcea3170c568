/*
 * Dagger module that binds EditPersonalSummaryViewModel into the multibound ViewModel map under
 * its own class key, so it is built with injected dependencies.
 */
package md.medici.medici.main.settings.profile.editPersonalSummary

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EditPersonalSummaryModule {
    @Binds
    @IntoMap
    @ViewModelKey(EditPersonalSummaryViewModel::class)
    abstract fun bindEditPersonalSummaryViewModel(viewModel: EditPersonalSummaryViewModel): ViewModel
}
