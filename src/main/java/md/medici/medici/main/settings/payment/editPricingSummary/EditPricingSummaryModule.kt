/*
 * Puts EditPricingSummaryViewModel into Dagger's multibound ViewModel map, keyed by its class, so
 * it can be looked up by that class.
 */
package md.medici.medici.main.settings.payment.editPricingSummary

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class EditPricingSummaryModule {

    @Binds
    @IntoMap
    @ViewModelKey(EditPricingSummaryViewModel::class)
    abstract fun bindEditPricingSummaryViewModel(viewModel: EditPricingSummaryViewModel): ViewModel
}
