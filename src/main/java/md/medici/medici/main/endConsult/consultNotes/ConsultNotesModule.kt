/*
 * Dagger binds `ConsultNotesViewModel` into the `ViewModel` multibinding map, keyed by its class.
 */
package md.medici.medici.main.endConsult.consultNotes

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import md.medici.medici.viewModel.ViewModelKey

@Module
abstract class ConsultNotesModule {

    @Binds
    @IntoMap
    @ViewModelKey(ConsultNotesViewModel::class)
    abstract fun bindConsultNotesViewModel(viewModel: ConsultNotesViewModel): ViewModel
}
