/*
 * Registers PrescriptionViewModel in the injected view model map under its class key, so
 * PrescriptionActivity can obtain it.
 */
package md.medici.medici.main.ePrescription

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class PrescriptionModule {

    @Binds
    @IntoMap
    @ViewModelKey(PrescriptionViewModel::class)
    abstract fun bindPrescriptionViewModel(viewModel: PrescriptionViewModel): ViewModel

}
